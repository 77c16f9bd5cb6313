// Stand-ins for a transport library's twelve message classes and their six encoders.
package g1

class p_2
class j_2
class t
class m_2
class r_2
class k
class a_2
class i_2
class s_2
class l_2
class w_2
class o

object c_2 { val a = this }
object f_2 { val a = this }
object d { val a = this }
object b_2 { val a = this }
object e_2 { val a = this }
object g_2 { val a = this }
