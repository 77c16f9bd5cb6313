// Stand-in for an encoder library's configuration interface.
package y3

interface a_2
