package g0

/** Handed to a_2, b_2 and c_2 by their caller. */
class d_2(val a: e_2)
