// Stand-in for a library interface that Util implements; Util calls none of its members.
package b4

interface a_2
