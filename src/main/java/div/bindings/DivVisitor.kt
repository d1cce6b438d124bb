package div.bindings

import jh.k0_2
import xg.e_2

public abstract class DivVisitor<T> {
    /**
     * The when has no else branch, so it must cover every k0_2 subtype. A new subtype will not
     * compile until a branch and a visit method are added here.
     */
    protected fun dispatch(data: k0_2, resolver: e_2): T = when (data) {
        is k0_2.q_2 -> visitTypeQ(data, resolver)
        is k0_2.h_2 -> visitTypeH(data, resolver)
        is k0_2.f_2 -> visitTypeF(data, resolver)
        is k0_2.m_2 -> visitTypeM(data, resolver)
        is k0_2.c_2 -> visitTypeC(data, resolver)
        is k0_2.g_2 -> visitTypeG(data, resolver)
        is k0_2.e_2 -> visitTypeE(data, resolver)
        is k0_2.k_2 -> visitTypeK(data, resolver)
        is k0_2.p_2 -> visitTypeP(data, resolver)
        is k0_2.o_2 -> visitTypeO(data, resolver)
        is k0_2.d_2 -> visitTypeD(data, resolver)
        is k0_2.i_2 -> visitTypeI(data, resolver)
        is k0_2.n_2 -> visitTypeN(data, resolver)
        is k0_2.j_2 -> visitTypeJ(data, resolver)
        is k0_2.l_2 -> visitTypeL(data, resolver)
        is k0_2.r_2 -> visitTypeR(data, resolver)
    }

    /**
     * Every visit method except visitTypeG falls back to handleUnknown unless it is overridden.
     */
    protected open fun visitTypeQ(data: k0_2.q_2, resolver: e_2): T = handleUnknown(data, resolver)

    protected open fun visitTypeH(data: k0_2.h_2, resolver: e_2): T = handleUnknown(data, resolver)

    protected open fun visitTypeF(data: k0_2.f_2, resolver: e_2): T = handleUnknown(data, resolver)

    protected open fun visitTypeM(data: k0_2.m_2, resolver: e_2): T = handleUnknown(data, resolver)

    protected open fun visitTypeC(data: k0_2.c_2, resolver: e_2): T = handleUnknown(data, resolver)

    /**
     * This is the only abstract visit method, so every subclass must handle g_2 itself.
     */
    protected abstract fun visitTypeG(data: k0_2.g_2, resolver: e_2): T


    protected open fun visitTypeE(data: k0_2.e_2, resolver: e_2): T = handleUnknown(data, resolver)

    protected open fun visitTypeK(data: k0_2.k_2, resolver: e_2): T = handleUnknown(data, resolver)

    protected open fun visitTypeP(data: k0_2.p_2, resolver: e_2): T = handleUnknown(data, resolver)

    protected open fun visitTypeO(data: k0_2.o_2, resolver: e_2): T = handleUnknown(data, resolver)

    protected open fun visitTypeD(data: k0_2.d_2, resolver: e_2): T = handleUnknown(data, resolver)

    protected open fun visitTypeI(data: k0_2.i_2, resolver: e_2): T = handleUnknown(data, resolver)

    protected open fun visitTypeN(data: k0_2.n_2, resolver: e_2): T = handleUnknown(data, resolver)

    protected open fun visitTypeJ(data: k0_2.j_2, resolver: e_2): T = handleUnknown(data, resolver)

    protected open fun visitTypeL(data: k0_2.l_2, resolver: e_2): T = handleUnknown(data, resolver)

    protected open fun visitTypeR(data: k0_2.r_2, resolver: e_2): T = handleUnknown(data, resolver)

    // Fallback for div types without a dedicated handler.
    protected abstract fun handleUnknown(data: k0_2, resolver: e_2): T
}
