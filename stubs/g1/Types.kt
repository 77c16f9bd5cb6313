// Stand-ins for a transport library's twelve message classes and their six encoders. The
// messages carry no fields here, so each encoder writes none.
package g1

import com.google.firebase.encoders.ObjectEncoder
import com.google.firebase.encoders.ObjectEncoderContext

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

/** An encoder of a message with no fields. */
open class EmptyMessageEncoder : ObjectEncoder<Any> {
    override fun encode(value: Any, context: ObjectEncoderContext) {
    }
}

object c_2 : EmptyMessageEncoder() { val a = this }
object f_2 : EmptyMessageEncoder() { val a = this }
object d : EmptyMessageEncoder() { val a = this }
object b_2 : EmptyMessageEncoder() { val a = this }
object e_2 : EmptyMessageEncoder() { val a = this }
object g_2 : EmptyMessageEncoder() { val a = this }
