/*
 * Holds a fixed table of integer data: int constants whose values run from 0 to 66, and int arrays
 * that are filled once when the class initializes. The constants are compile-time values, so
 * callers copy them into their own bytecode, while the arrays are built by the single static
 * initializer. Many array values recur in several arrays at different positions, and some arrays
 * hold exactly the same values as others, so a position only means something together with the
 * array it is read from. The class cannot be instantiated and holds no other state.
 */
package com.google.android.material;

/**
 * Final with a private constructor, so it exists only as a holder of static fields: a long run of
 * int constants, declared in ASCII name order so that uppercase names come before lowercase ones
 * and a bare letter such as E comes before E1, followed by a block of int[] fields that stay
 * unassigned until the static initializer runs. Adding a field means keeping that name order if
 * later readers are to find it by scanning.
 */
public final class R$styleable {
    /**
     * Each of these static final int fields is initialized with a literal, which makes it a
     * compile-time constant. Javac copies its value into every class that reads it, so editing a
     * value here has no effect on already-compiled callers until they are recompiled, and reading
     * one of these constants never triggers initialization of this class.
     */
    public static final int A0 = 20;
    public static final int A1 = 5;
    public static final int A2 = 4;
    public static final int A3 = 0;
    public static final int A4 = 9;
    public static final int A6 = 11;
    public static final int A7 = 21;
    /**
     * A8 starts an ascending run that continues the lowercase run ending at z8 = 29: A8 = 30, B8 =
     * 31 and so on, one per letter, up to Z8 = 55, after which a9 continues at 56. Reading the
     * names in the order a8 to z8 and then A8 to Z8 gives one unbroken count from 4 to 55.
     */
    public static final int A8 = 30;
    public static final int B1 = 6;
    public static final int B2 = 5;
    public static final int B3 = 1;
    public static final int B6 = 12;
    public static final int B7 = 22;
    public static final int B8 = 31;
    public static final int C3 = 2;
    /**
     * Many constants share a value; for example A3, C4, D2, E, E1, F0 and G2 are all 0, and A0 and
     * Z0 are both 20. Nothing in this class binds a constant to one particular array, so equal
     * values never clash here and a shared value alone does not tell which array a constant is
     * used with.
     */
    public static final int C4 = 0;
    public static final int C6 = 13;
    public static final int C7 = 23;
    public static final int C8 = 32;
    public static final int D0 = 3;
    public static final int D2 = 0;
    public static final int D3 = 3;
    public static final int D4 = 1;
    public static final int D6 = 14;
    public static final int D7 = 24;
    public static final int D8 = 33;
    /**
     * The single-letter names E through P form a run from 0 to 11, one step per letter: E = 0, F =
     * 1, G = 2 and so on up to P = 11. A second single-letter run starts again at S = 0.
     */
    public static final int E = 0;
    public static final int E1 = 0;
    public static final int E2 = 1;
    public static final int E4 = 2;
    public static final int E6 = 15;
    public static final int E7 = 25;
    public static final int E8 = 34;
    public static final int F = 1;
    /**
     * F0 begins an ascending run through the uppercase names with a 0 suffix: F0 = 0, G0 = 1, H0 =
     * 2, rising by one per letter up to Z0 = 20. D0 = 3 and A0 = 20 fall outside that sequence, so
     * the run cannot be used to predict every value with this suffix.
     */
    public static final int F0 = 0;
    public static final int F1 = 1;
    public static final int F4 = 3;
    public static final int F6 = 16;
    public static final int F8 = 35;
    public static final int G = 2;
    public static final int G0 = 1;
    public static final int G2 = 0;
    public static final int G3 = 0;
    public static final int G4 = 4;
    public static final int G6 = 17;
    public static final int G7 = 0;
    public static final int G8 = 36;
    public static final int H = 3;
    public static final int H0 = 2;
    /**
     * The names with suffix 1 restart several times: H1 = 0 and I1 = 1, then L1 = 0 and M1 = 1,
     * after which N1 = 2 climbs by one per letter to Z1 = 14. The lowercase run a1 = 21 up to q1 =
     * 37 does not continue straight on from Z1.
     */
    public static final int H1 = 0;
    public static final int H2 = 1;
    public static final int H3 = 1;
    public static final int H4 = 5;
    public static final int H6 = 18;
    public static final int H7 = 1;
    public static final int H8 = 37;
    public static final int I = 4;
    public static final int I0 = 3;
    public static final int I1 = 1;
    public static final int I2 = 2;
    public static final int I3 = 2;
    public static final int I4 = 6;
    public static final int I6 = 19;
    public static final int I7 = 2;
    public static final int I8 = 38;
    public static final int J = 5;
    public static final int J0 = 4;
    public static final int J1 = 2;
    public static final int J2 = 3;
    public static final int J4 = 7;
    public static final int J6 = 20;
    public static final int J7 = 3;
    public static final int J8 = 39;
    public static final int K = 6;
    public static final int K0 = 5;
    public static final int K2 = 4;
    public static final int K3 = 0;
    public static final int K4 = 11;
    public static final int K6 = 21;
    public static final int K7 = 4;
    public static final int K8 = 40;
    public static final int L = 7;
    public static final int L0 = 6;
    public static final int L1 = 0;
    public static final int L2 = 5;
    public static final int L3 = 1;
    public static final int L4 = 12;
    public static final int L7 = 5;
    public static final int L8 = 41;
    public static final int M = 8;
    public static final int M0 = 7;
    public static final int M1 = 1;
    public static final int M2 = 6;
    public static final int M3 = 2;
    public static final int M5 = 0;
    public static final int M7 = 6;
    public static final int M8 = 42;
    public static final int N = 9;
    public static final int N0 = 8;
    public static final int N1 = 2;
    public static final int N2 = 7;
    public static final int N3 = 3;
    public static final int N4 = 0;
    public static final int N6 = 0;
    public static final int N7 = 7;
    public static final int N8 = 43;
    public static final int O = 10;
    public static final int O0 = 9;
    public static final int O1 = 3;
    public static final int O2 = 8;
    public static final int O3 = 4;
    public static final int O4 = 1;
    public static final int O6 = 1;
    public static final int O7 = 8;
    public static final int O8 = 44;
    public static final int P = 11;
    public static final int P0 = 10;
    public static final int P1 = 4;
    public static final int P2 = 9;
    public static final int P3 = 5;
    public static final int P4 = 2;
    public static final int P6 = 2;
    public static final int P7 = 9;
    public static final int P8 = 45;
    public static final int Q0 = 11;
    public static final int Q1 = 5;
    public static final int Q2 = 10;
    public static final int Q3 = 6;
    public static final int Q6 = 3;
    public static final int Q7 = 10;
    public static final int Q8 = 46;
    public static final int R0 = 12;
    public static final int R1 = 6;
    public static final int R2 = 11;
    public static final int R3 = 7;
    public static final int R4 = 0;
    public static final int R6 = 4;
    public static final int R7 = 12;
    public static final int R8 = 47;
    /**
     * S through Z form a second single-letter run from 0 to 7: S = 0, T = 1, U = 2 and so on up to
     * Z = 7. S shares its value 0 with E, and T shares 1 with F.
     */
    public static final int S = 0;
    public static final int S0 = 13;
    public static final int S1 = 7;
    public static final int S2 = 12;
    public static final int S3 = 8;
    public static final int S4 = 1;
    public static final int S5 = 0;
    public static final int S6 = 5;
    public static final int S7 = 14;
    public static final int S8 = 48;
    public static final int T = 1;
    public static final int T0 = 14;
    public static final int T1 = 8;
    public static final int T2 = 15;
    public static final int T3 = 9;
    public static final int T4 = 2;
    public static final int T6 = 6;
    public static final int T8 = 49;
    public static final int U = 2;
    public static final int U0 = 15;
    public static final int U1 = 9;
    public static final int U2 = 16;
    public static final int U3 = 10;
    public static final int U4 = 3;
    public static final int U6 = 7;
    public static final int U7 = 0;
    public static final int U8 = 50;
    public static final int V = 3;
    public static final int V0 = 16;
    public static final int V1 = 10;
    public static final int V3 = 11;
    public static final int V4 = 4;
    public static final int V5 = 0;
    public static final int V8 = 51;
    public static final int W = 4;
    public static final int W0 = 17;
    public static final int W1 = 11;
    public static final int W2 = 0;
    public static final int W3 = 12;
    public static final int W5 = 1;
    public static final int W7 = 0;
    public static final int W8 = 52;
    public static final int X = 5;
    public static final int X0 = 18;
    public static final int X1 = 12;
    public static final int X3 = 13;
    public static final int X4 = 0;
    public static final int X5 = 2;
    public static final int X7 = 1;
    public static final int X8 = 53;
    public static final int Y = 6;
    public static final int Y0 = 19;
    public static final int Y1 = 13;
    public static final int Y2 = 0;
    public static final int Y3 = 14;
    public static final int Y4 = 1;
    public static final int Y5 = 3;
    public static final int Y7 = 2;
    public static final int Y8 = 54;
    public static final int Z = 7;
    public static final int Z0 = 20;
    public static final int Z1 = 14;
    public static final int Z2 = 1;
    public static final int Z3 = 15;
    public static final int Z5 = 4;
    public static final int Z7 = 3;
    public static final int Z8 = 55;
    /**
     * a0 to d0 continue counting 8, 9, 10, 11, but g0 restarts at 0 and rises by one per letter to
     * z0 = 19. So b0 = 9 and p0 = 9 are equal even though they sit in different runs.
     */
    public static final int a0 = 8;
    /**
     * a1 = 21 begins a lowercase run that rises by one per letter to q1 = 37. It then steps by
     * two, since r1 = 39, and goes on with s1 = 40 and t1 = 41. v1 to z1 restart at 0 and end at
     * 4.
     */
    public static final int a1 = 21;
    public static final int a2 = 15;
    public static final int a4 = 16;
    public static final int a5 = 0;
    public static final int a6 = 5;
    /**
     * a8 = 4 begins the longest unbroken count in the class: each following lowercase letter adds
     * one, up to z8 = 29, and the count then carries into A8 = 30 through Z8 = 55.
     */
    public static final int a8 = 4;
    /**
     * a9 = 56 picks up directly after Z8 = 55. b9 = 59 is not the next number, and from there c9
     * to i9 step by one up to 66, the largest constant in the class. Any array read with 66 must
     * have at least 67 entries.
     */
    public static final int a9 = 56;
    public static final int b0 = 9;
    public static final int b1 = 22;
    public static final int b2 = 16;
    public static final int b4 = 19;
    public static final int b5 = 1;
    public static final int b6 = 6;
    public static final int b8 = 5;
    public static final int b9 = 59;
    public static final int c0 = 10;
    public static final int c1 = 23;
    public static final int c2 = 17;
    public static final int c4 = 20;
    public static final int c6 = 7;
    public static final int c7 = 0;
    public static final int c8 = 6;
    public static final int c9 = 60;
    public static final int d0 = 11;
    public static final int d1 = 24;
    public static final int d2 = 18;
    public static final int d3 = 0;
    public static final int d5 = 0;
    public static final int d6 = 8;
    public static final int d8 = 7;
    public static final int d9 = 61;
    public static final int e1 = 25;
    public static final int e2 = 19;
    public static final int e3 = 1;
    public static final int e4 = 0;
    public static final int e5 = 1;
    public static final int e6 = 9;
    public static final int e8 = 8;
    public static final int e9 = 62;
    public static final int f1 = 26;
    public static final int f2 = 20;
    public static final int f3 = 2;
    public static final int f4 = 1;
    public static final int f5 = 2;
    public static final int f7 = 0;
    public static final int f8 = 9;
    public static final int f9 = 63;
    public static final int g0 = 0;
    public static final int g1 = 27;
    public static final int g2 = 21;
    public static final int g4 = 2;
    public static final int g6 = 0;
    public static final int g7 = 1;
    public static final int g8 = 10;
    public static final int g9 = 64;
    public static final int h0 = 1;
    public static final int h1 = 28;
    public static final int h2 = 22;
    public static final int h5 = 0;
    public static final int h6 = 1;
    public static final int h7 = 2;
    public static final int h8 = 11;
    public static final int h9 = 65;
    public static final int i0 = 2;
    public static final int i1 = 29;
    public static final int i4 = 1;
    public static final int i5 = 1;
    public static final int i6 = 2;
    public static final int i7 = 3;
    public static final int i8 = 12;
    public static final int i9 = 66;
    public static final int j0 = 3;
    public static final int j1 = 30;
    public static final int j2 = 0;
    public static final int j4 = 2;
    public static final int j5 = 2;
    public static final int j6 = 3;
    public static final int j7 = 4;
    public static final int j8 = 13;
    public static final int k0 = 4;
    public static final int k1 = 31;
    public static final int k2 = 1;
    public static final int k4 = 3;
    public static final int k6 = 4;
    public static final int k7 = 5;
    public static final int k8 = 14;
    /**
     * k9 = 0 restarts the suffix-9 names at zero: k9, l9 and m9 run 0 to 2, then p9 restarts at 0
     * and q9 to w9 rise by one to 7. Two constants such as k9 and p9 may therefore both be 0.
     */
    public static final int k9 = 0;
    /**
     * The bare lowercase names l through s count 0 to 7 in the same way as S through Z. The later
     * names v, w and x restart at 0, 1 and 2. The lowercase single letters t, u, y and z are taken
     * by int[] fields rather than constants, and that is possible because every field name is
     * distinct.
     */
    public static final int l = 0;
    public static final int l0 = 5;
    public static final int l1 = 32;
    public static final int l4 = 4;
    public static final int l5 = 0;
    public static final int l6 = 5;
    public static final int l7 = 6;
    public static final int l8 = 15;
    public static final int l9 = 1;
    public static final int m = 1;
    public static final int m0 = 6;
    public static final int m1 = 33;
    public static final int m3 = 3;
    public static final int m4 = 6;
    public static final int m5 = 1;
    public static final int m6 = 6;
    public static final int m7 = 7;
    public static final int m8 = 16;
    public static final int m9 = 2;
    public static final int n = 2;
    public static final int n0 = 7;
    public static final int n1 = 34;
    public static final int n3 = 4;
    public static final int n4 = 7;
    public static final int n6 = 9;
    public static final int n7 = 8;
    public static final int n8 = 17;
    public static final int o = 3;
    public static final int o0 = 8;
    public static final int o1 = 35;
    public static final int o3 = 5;
    public static final int o4 = 8;
    public static final int o5 = 0;
    public static final int o6 = 10;
    public static final int o7 = 9;
    public static final int o8 = 18;
    public static final int p = 4;
    public static final int p0 = 9;
    public static final int p1 = 36;
    public static final int p4 = 9;
    public static final int p5 = 1;
    public static final int p7 = 10;
    public static final int p8 = 19;
    public static final int p9 = 0;
    public static final int q = 5;
    public static final int q0 = 10;
    public static final int q1 = 37;
    public static final int q5 = 2;
    public static final int q6 = 0;
    public static final int q7 = 11;
    public static final int q8 = 20;
    public static final int q9 = 1;
    public static final int r = 6;
    public static final int r0 = 11;
    public static final int r1 = 39;
    public static final int r4 = 0;
    public static final int r5 = 3;
    public static final int r6 = 2;
    public static final int r7 = 12;
    public static final int r8 = 21;
    public static final int r9 = 2;
    public static final int s = 7;
    public static final int s0 = 12;
    public static final int s1 = 40;
    public static final int s4 = 1;
    public static final int s5 = 4;
    public static final int s6 = 3;
    public static final int s7 = 13;
    public static final int s8 = 22;
    public static final int s9 = 3;
    public static final int t0 = 13;
    public static final int t1 = 41;
    public static final int t4 = 2;
    public static final int t6 = 4;
    public static final int t7 = 14;
    public static final int t8 = 23;
    public static final int t9 = 4;
    public static final int u0 = 14;
    public static final int u4 = 3;
    public static final int u6 = 5;
    public static final int u7 = 15;
    public static final int u8 = 24;
    public static final int u9 = 5;
    /**
     * v = 0, w = 1 and x = 2 restart the count once more after s = 7. The same values also appear
     * under the digit-suffixed names, such as v1 = 0, w1 = 1 and x1 = 2.
     */
    public static final int v = 0;
    public static final int v0 = 15;
    public static final int v1 = 0;
    public static final int v4 = 4;
    public static final int v6 = 6;
    public static final int v7 = 16;
    public static final int v8 = 25;
    public static final int v9 = 6;
    public static final int w = 1;
    public static final int w0 = 16;
    public static final int w1 = 1;
    public static final int w4 = 5;
    public static final int w6 = 7;
    public static final int w7 = 17;
    public static final int w8 = 26;
    public static final int w9 = 7;
    public static final int x = 2;
    public static final int x0 = 17;
    public static final int x1 = 2;
    public static final int x2 = 0;
    public static final int x4 = 6;
    public static final int x6 = 8;
    public static final int x7 = 18;
    public static final int x8 = 27;
    public static final int y0 = 18;
    public static final int y1 = 3;
    public static final int y2 = 2;
    public static final int y4 = 7;
    public static final int y6 = 9;
    public static final int y7 = 19;
    public static final int y8 = 28;
    public static final int z0 = 19;
    public static final int z1 = 4;
    public static final int z2 = 3;
    public static final int z4 = 8;
    public static final int z6 = 10;
    public static final int z7 = 20;
    public static final int z8 = 29;
    /**
     * Each int[] field is a blank final: it has no initializer here, so the compiler requires the
     * static initializer to assign it exactly once. Dropping or repeating an assignment is a
     * compile error. Only the reference is final; the class sets each array's contents once in the
     * initializer and never writes them again.
     */
    public static final int[] a;
    public static final int[] b;
    public static final int[] c;
    public static final int[] d;
    public static final int[] e;
    public static final int[] f;
    public static final int[] g;
    public static final int[] h;
    public static final int[] i;
    public static final int[] j;
    public static final int[] k;
    public static final int[] t;
    public static final int[] u;
    public static final int[] y;
    public static final int[] z;
    public static final int[] A;
    public static final int[] B;
    public static final int[] C;
    public static final int[] D;
    public static final int[] Q;
    public static final int[] R;
    public static final int[] e0;
    public static final int[] f0;
    public static final int[] B0;
    public static final int[] C0;
    public static final int[] E0;
    public static final int[] u1;
    public static final int[] C1;
    public static final int[] D1;
    public static final int[] G1;
    public static final int[] K1;
    public static final int[] i2;
    public static final int[] l2;
    public static final int[] m2;
    public static final int[] n2;
    public static final int[] o2;
    public static final int[] p2;
    public static final int[] q2;
    public static final int[] r2;
    public static final int[] s2;
    public static final int[] t2;
    public static final int[] u2;
    public static final int[] v2;
    public static final int[] w2;
    public static final int[] C2;
    public static final int[] F2;
    public static final int[] V2;
    public static final int[] X2;
    public static final int[] a3;
    public static final int[] b3;
    public static final int[] c3;
    public static final int[] g3;
    public static final int[] h3;
    public static final int[] i3;
    public static final int[] j3;
    public static final int[] k3;
    public static final int[] l3;
    public static final int[] p3;
    public static final int[] q3;
    public static final int[] r3;
    public static final int[] s3;
    public static final int[] t3;
    public static final int[] u3;
    public static final int[] v3;
    public static final int[] w3;
    public static final int[] x3;
    public static final int[] y3;
    public static final int[] z3;
    public static final int[] E3;
    public static final int[] F3;
    public static final int[] J3;
    public static final int[] d4;
    public static final int[] h4;
    public static final int[] q4;
    public static final int[] B4;
    public static final int[] M4;
    public static final int[] Q4;
    public static final int[] W4;
    public static final int[] Z4;
    public static final int[] c5;
    public static final int[] g5;
    public static final int[] k5;
    public static final int[] n5;
    public static final int[] t5;
    public static final int[] u5;
    public static final int[] v5;
    public static final int[] w5;
    public static final int[] x5;
    public static final int[] y5;
    public static final int[] z5;
    public static final int[] A5;
    public static final int[] B5;
    public static final int[] C5;
    public static final int[] D5;
    public static final int[] E5;
    public static final int[] F5;
    public static final int[] G5;
    public static final int[] H5;
    public static final int[] I5;
    public static final int[] J5;
    public static final int[] K5;
    public static final int[] L5;
    public static final int[] N5;
    public static final int[] O5;
    public static final int[] P5;
    public static final int[] Q5;
    public static final int[] R5;
    public static final int[] T5;
    public static final int[] U5;
    public static final int[] f6;
    public static final int[] p6;
    public static final int[] L6;
    public static final int[] M6;
    public static final int[] V6;
    public static final int[] W6;
    public static final int[] X6;
    public static final int[] Y6;
    public static final int[] Z6;
    public static final int[] a7;
    public static final int[] b7;
    public static final int[] d7;
    public static final int[] e7;
    public static final int[] F7;
    public static final int[] T7;
    public static final int[] V7;
    public static final int[] j9;
    public static final int[] n9;
    public static final int[] o9;
    public static final int[] x9;
    public static final int[] y9;
    public static final int[] z9;
    public static final int[] A9;
    public static final int[] B9;
    public static final int[] C9;
    public static final int[] D9;

    static {
        // Runs once, when the class is first initialized; reading any of these array fields
        // triggers it, which reading the int constants does not. The values go into a local before
        // being stored in a, and the field ends up with the same array either way. a has 29
        // entries in ascending order, so valid positions are 0 to 28: a constant valued 28, such
        // as h1 or y8, reaches the last one, while 29 would throw ArrayIndexOutOfBoundsException.
        int[] attrs = {2130968696, 2130968703, 2130968704, 2130969127, 2130969128, 2130969129, 2130969130, 2130969131, 2130969132, 2130969173, 2130969203, 2130969207, 2130969245, 2130969369, 2130969377, 2130969383, 2130969384, 2130969388, 2130969412, 2130969440, 2130969592, 2130969751, 2130969902, 2130969922, 2130969923, 2130970088, 2130970092, 2130970239, 2130970252};
        a = attrs;
        // b holds a single value, so 0 is its only valid position. The same single value also
        // appears as the first entry of s2, F5 and w3, so reading position 0 of any of these four
        // arrays yields that value.
        b = new int[]{16842931};
        c = new int[]{16843071};
        // d is an empty array: its length is 0, so any index read from it throws
        // ArrayIndexOutOfBoundsException, and loops over it do nothing.
        d = new int[0];
        // e shares its first two values with a and is also sorted ascending, but it has only 6
        // entries, so valid positions are 0 to 5. A value present in both arrays can sit at a
        // different position in each; for example, the fourth entry of e is the fourteenth entry
        // of a.
        e = new int[]{2130968696, 2130968703, 2130968889, 2130969369, 2130970092, 2130970252};
        f = new int[]{2130969274, 2130969418};
        g = new int[]{16842994, 2130968781, 2130968784, 2130969574, 2130969576, 2130969744, 2130970024, 2130970028};
        // h and X6 are filled with the same six values in the same order but are separate array
        // objects, so h == X6 is false while Arrays.equals(h, X6) is true. Their contents are set
        // only once here, so both stay equal.
        h = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        // i and j share the value 16843161, which sits at position 1 in i and position 0 in j. Y6
        // holds only that value, also at position 0.
        i = new int[]{16842960, 16843161};
        j = new int[]{16843161, 16843849, 16843850, 16843851};
        k = new int[]{16842964, 16843919, 16844096, 2130969245, 2130969275, 2130969555, 2130969556, 2130970077};
        t = new int[]{2130970071, 2130970072, 2130970074, 2130970075};
        u = new int[]{2130969551, 2130969552, 2130969553};
        y = new int[]{16843033, 2130970056, 2130970237, 2130970238};
        z = new int[]{16843074, 2130970233, 2130970234, 2130970235};
        A = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
        B = new int[]{16842804, 2130968689, 2130968690, 2130968691, 2130968692, 2130968693, 2130969221, 2130969222, 2130969223, 2130969224, 2130969226, 2130969227, 2130969228, 2130969229, 2130969307, 2130969342, 2130969351, 2130969468, 2130969560, 2130970148, 2130970206};
        // C is one of the longest arrays here. Apart from its first two entries, its values form
        // one long ascending list. Like the other long arrays (n2, o2, q2, u3 and V7), it is large
        // enough for positions well above 50.
        C = new int[]{16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968591, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968614, 2130968659, 2130968660, 2130968661, 2130968662, 2130968688, 2130968750, 2130968773, 2130968774, 2130968775, 2130968776, 2130968777, 2130968787, 2130968788, 2130968826, 2130968837, 2130968904, 2130968905, 2130968906, 2130968908, 2130968909, 2130968910, 2130968911, 2130968928, 2130968930, 2130968941, 2130969142, 2130969191, 2130969196, 2130969197, 2130969209, 2130969214, 2130969233, 2130969234, 2130969238, 2130969239, 2130969241, 2130969383, 2130969404, 2130969564, 2130969565, 2130969566, 2130969568, 2130969577, 2130969578, 2130969579, 2130969580, 2130969581, 2130969582, 2130969583, 2130969584, 2130969585, 2130969787, 2130969788, 2130969789, 2130969901, 2130969903, 2130969935, 2130969938, 2130969939, 2130969940, 2130969983, 2130969988, 2130969990, 2130969991, 2130970044, 2130970045, 2130970105, 2130970171, 2130970173, 2130970174, 2130970175, 2130970177, 2130970178, 2130970179, 2130970180, 2130970191, 2130970194, 2130970255, 2130970256, 2130970259, 2130970260, 2130970310, 2130970328, 2130970329, 2130970330, 2130970331, 2130970332, 2130970333, 2130970334, 2130970335, 2130970336, 2130970337};
        D = new int[]{2130968697, 2130968707, 2130968708, 2130968710, 2130968711, 2130968712, 2130969385, 2130969386, 2130969669, 2130969763, 2130970308, 2130970309};
        Q = new int[]{16843065, 2130969375, 2130969413, 2130969688, 2130970016, 2130970018, 2130970268, 2130970271, 2130970273};
        R = new int[]{2130968705, 2130969245, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969378, 2130969750, 2130969780, 2130969782, 2130969783};
        e0 = new int[]{16843072, 2130969434};
        f0 = new int[]{16843039, 16843040, 16843840, 2130968705, 2130968731, 2130968732, 2130968733, 2130968734, 2130968735, 2130968737, 2130968738, 2130968739, 2130969361, 2130969619, 2130969620, 2130969621, 2130969780, 2130969782, 2130969783, 2130969786, 2130970000, 2130970003};
        B0 = new int[]{2130968667};
        C0 = new int[]{16843071, 16843072, 2130968804, 2130968806, 2130968807, 2130968809, 2130968810, 2130968811, 2130969133, 2130969134, 2130969136, 2130969137, 2130969139};
        E0 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968830, 2130968831, 2130968835, 2130968836, 2130968838, 2130968839, 2130968840, 2130968842, 2130968843, 2130968844, 2130968845, 2130968846, 2130968847, 2130968848, 2130968853, 2130968854, 2130968855, 2130968857, 2130968882, 2130968883, 2130968884, 2130968885, 2130968886, 2130968887, 2130968888, 2130969263, 2130969376, 2130969389, 2130969396, 2130969952, 2130970000, 2130970003, 2130970020, 2130970195, 2130970213};
        u1 = new int[]{2130968829, 2130968849, 2130968850, 2130968851, 2130969997, 2130970029, 2130970031};
        C1 = new int[]{2130969414, 2130969416, 2130969417};
        D1 = new int[]{2130968878, 2130968881};
        G1 = new int[]{2130968879, 2130969657, 2130969998};
        K1 = new int[]{2130968894, 2130968895, 2130968896, 2130969140, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969291, 2130969353, 2130969672, 2130969975, 2130969977, 2130970078, 2130970239, 2130970241, 2130970242, 2130970249, 2130970254};
        i2 = new int[]{2130969481, 2130969482};
        l2 = new int[]{16843173, 16843551, 16844359, 2130968668, 2130969464};
        m2 = new int[]{16843015, 2130968778, 2130968791, 2130968792};
        // n2, o2 and q2 share a long stretch of identical consecutive values, but each has entries
        // the others lack before and inside that stretch, so the same value falls at different
        // positions in each. An index that is correct for one of them cannot be reused for the
        // others without checking.
        n2 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968673, 2130968674, 2130968725, 2130968726, 2130968727, 2130968824, 2130969121, 2130969122, 2130969220, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969364, 2130969486, 2130969487, 2130969488, 2130969489, 2130969490, 2130969491, 2130969492, 2130969493, 2130969494, 2130969495, 2130969496, 2130969497, 2130969498, 2130969499, 2130969500, 2130969501, 2130969502, 2130969503, 2130969504, 2130969505, 2130969506, 2130969507, 2130969508, 2130969509, 2130969510, 2130969511, 2130969512, 2130969513, 2130969514, 2130969515, 2130969516, 2130969517, 2130969518, 2130969519, 2130969520, 2130969521, 2130969522, 2130969523, 2130969524, 2130969525, 2130969526, 2130969527, 2130969528, 2130969529, 2130969530, 2130969531, 2130969533, 2130969534, 2130969535, 2130969536, 2130969537, 2130969538, 2130969539, 2130969540, 2130969541, 2130969545, 2130969554, 2130969737, 2130969738, 2130969842, 2130969893, 2130969899, 2130969929, 2130969930, 2130969931, 2130970277, 2130970279, 2130970281, 2130970316};
        o2 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968725, 2130968726, 2130968727, 2130968824, 2130968864, 2130968865, 2130968866, 2130968867, 2130968868, 2130969118, 2130969121, 2130969122, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969364, 2130969475, 2130969486, 2130969487, 2130969488, 2130969489, 2130969490, 2130969491, 2130969492, 2130969493, 2130969494, 2130969495, 2130969496, 2130969497, 2130969498, 2130969499, 2130969500, 2130969501, 2130969502, 2130969503, 2130969504, 2130969505, 2130969506, 2130969507, 2130969508, 2130969509, 2130969510, 2130969511, 2130969512, 2130969513, 2130969514, 2130969515, 2130969516, 2130969517, 2130969518, 2130969519, 2130969520, 2130969521, 2130969522, 2130969523, 2130969524, 2130969525, 2130969526, 2130969527, 2130969528, 2130969529, 2130969530, 2130969531, 2130969533, 2130969534, 2130969535, 2130969536, 2130969537, 2130969538, 2130969539, 2130969540, 2130969541, 2130969545, 2130969546, 2130969554};
        p2 = new int[]{2130969124, 2130969898};
        q2 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968673, 2130968674, 2130968725, 2130968726, 2130968727, 2130968824, 2130969117, 2130969121, 2130969122, 2130969190, 2130969220, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969364, 2130969486, 2130969487, 2130969488, 2130969489, 2130969490, 2130969491, 2130969492, 2130969493, 2130969494, 2130969495, 2130969496, 2130969497, 2130969498, 2130969499, 2130969500, 2130969501, 2130969502, 2130969503, 2130969505, 2130969506, 2130969507, 2130969508, 2130969509, 2130969510, 2130969511, 2130969512, 2130969513, 2130969514, 2130969515, 2130969516, 2130969517, 2130969518, 2130969519, 2130969520, 2130969521, 2130969522, 2130969523, 2130969524, 2130969525, 2130969526, 2130969528, 2130969529, 2130969530, 2130969531, 2130969533, 2130969534, 2130969535, 2130969536, 2130969537, 2130969538, 2130969539, 2130969540, 2130969541, 2130969545, 2130969554, 2130969737, 2130969738, 2130969842, 2130969893, 2130969899, 2130969931, 2130970279, 2130970281};
        r2 = new int[]{2130969463, 2130970076};
        s2 = new int[]{16842931, 2130969478, 2130969479, 2130969480, 2130969532, 2130969543, 2130969544};
        t2 = new int[]{2130968686, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969174, 2130969175, 2130969176, 2130969685};
        u2 = new int[]{2130968680, 2130968681, 2130968724, 2130968903, 2130969225, 2130969360, 2130970043, 2130970221};
        // v2 holds one value, at position 0. That value also appears inside a, k, R, w2, F2, J3,
        // D5, F5 and M6, each time at its own position in that array.
        v2 = new int[]{2130969245};
        w2 = new int[]{2130968893, 2130969245, 2130969285, 2130969376, 2130970020, 2130970025};
        C2 = new int[]{2130968729, 2130968730};
        F2 = new int[]{16842766, 2130968705, 2130968706, 2130968747, 2130969245, 2130969263, 2130969297, 2130969298, 2130969376, 2130969387, 2130969671, 2130969920, 2130969952, 2130970000, 2130970003, 2130970020, 2130970299};
        // V2 holds only the first value of C2, so position 0 reads the same value in both, while
        // position 1 exists only in C2.
        V2 = new int[]{2130968729};
        X2 = new int[]{2130969451, 2130969561};
        a3 = new int[]{2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349};
        b3 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969341, 2130969350, 2130969351, 2130969352, 2130970286};
        c3 = new int[]{16843017, 16843264, 2130969355};
        // h3 is g3 with its middle value removed: the value at position 2 in g3 is at position 1
        // in h3, and both arrays begin with the same value at position 0.
        g3 = new int[]{16842755, 16842960, 16842961};
        h3 = new int[]{16842755, 16842961};
        i3 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        j3 = new int[]{16843173, 16844052};
        k3 = new int[]{2130968670, 2130968744, 2130968772, 2130969141, 2130969164, 2130969405, 2130969406, 2130969407, 2130969410, 2130969778, 2130969966, 2130969967, 2130969972, 2130970319};
        l3 = new int[]{2130969619, 2130969620, 2130969621, 2130969780, 2130969782, 2130969783, 2130969786};
        // p3 has 19 entries, q3 and s3 have 21 each. q3 and s3 match at positions 0 to 15, then
        // differ: q3 continues with 2130970321 at position 16, while s3 puts 2130970320 there and
        // moves 2130970321 to position 17. Reading position 16 from the wrong one of the two gives
        // a neighbouring value rather than an error.
        p3 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969166, 2130969359, 2130969737, 2130969739, 2130970277, 2130970279, 2130970281};
        q3 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969166, 2130969359, 2130969737, 2130969739, 2130970279, 2130970281, 2130970321, 2130970322, 2130970323, 2130970324, 2130970325};
        r3 = new int[]{2130969166, 2130969220, 2130969359, 2130969461, 2130969739, 2130969842, 2130969886, 2130969887, 2130969888, 2130969889, 2130970033, 2130970279};
        s3 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969166, 2130969359, 2130969737, 2130969739, 2130970279, 2130970281, 2130970320, 2130970321, 2130970322, 2130970323, 2130970324};
        t3 = new int[]{2130969359, 2130969739, 2130969740, 2130969741, 2130969767, 2130969769, 2130969770, 2130970283, 2130970284, 2130970285, 2130970312, 2130970313, 2130970314};
        u3 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968725, 2130968726, 2130968727, 2130968824, 2130969121, 2130969122, 2130969364, 2130969486, 2130969487, 2130969488, 2130969489, 2130969490, 2130969491, 2130969492, 2130969493, 2130969494, 2130969495, 2130969496, 2130969497, 2130969498, 2130969499, 2130969500, 2130969501, 2130969502, 2130969503, 2130969504, 2130969505, 2130969506, 2130969507, 2130969508, 2130969509, 2130969510, 2130969511, 2130969512, 2130969513, 2130969514, 2130969515, 2130969516, 2130969517, 2130969518, 2130969519, 2130969521, 2130969522, 2130969523, 2130969524, 2130969525, 2130969526, 2130969527, 2130969528, 2130969529, 2130969530, 2130969531, 2130969533, 2130969534, 2130969535, 2130969536, 2130969537, 2130969538, 2130969539, 2130969540, 2130969541, 2130969545, 2130969554, 2130969670, 2130969675, 2130969687, 2130969692};
        v3 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130969207, 2130969212, 2130969682, 2130970019};
        w3 = new int[]{16842931, 16842996, 16842997, 16843137};
        x3 = new int[]{2130969411, 2130969415};
        y3 = new int[]{16843436, 16843437};
        z3 = new int[]{2130968698, 2130968699, 2130968700, 2130968701};
        E3 = new int[]{2130969629, 2130969630, 2130969631, 2130969632, 2130969633, 2130969634};
        F3 = new int[]{16843296, 2130970026, 2130970027};
        J3 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968705, 2130968706, 2130969152, 2130969245, 2130969388, 2130969390, 2130969393, 2130969394, 2130969397, 2130969398, 2130969952, 2130970000, 2130970003, 2130970080, 2130970081};
        d4 = new int[]{2130968828, 2130969997, 2130970031};
        h4 = new int[]{16843277, 2130969179, 2130969180, 2130969181, 2130969182, 2130969757, 2130969937, 2130970339, 2130970340, 2130970341};
        q4 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969432, 2130969444, 2130969445, 2130969452, 2130969453, 2130969457};
        B4 = new int[]{16843237, 2130968808, 2130968830, 2130968832, 2130968833, 2130968834, 2130968835, 2130969952, 2130970000, 2130970003, 2130970073, 2130970080, 2130970081};
        // M4, W4 and b7 overlap: 2130970302 sits at position 2 in M4, position 1 in W4 and
        // position 0 in b7. M4 and W4 both start with 2130968791 at position 0.
        M4 = new int[]{2130968791, 2130968823, 2130970302};
        Q4 = new int[]{2130969208, 2130969210, 2130969211, 2130969213, 2130969469};
        W4 = new int[]{2130968791, 2130970302};
        // Z4 holds just two values, and both recur together in several longer arrays such as E0,
        // F2, J3, B4, F5, f6 and V7, where they sit at higher positions.
        Z4 = new int[]{2130970000, 2130970003};
        // c5 and g5 have three entries each and differ only at position 0; their values at
        // positions 1 and 2 are the same.
        c5 = new int[]{16843958, 16844159, 2130969560};
        g5 = new int[]{16842804, 16844159, 2130969560};
        k5 = new int[]{2130968880, 2130969462};
        n5 = new int[]{2130969593, 2130969595, 2130969750, 2130970089, 2130970240};
        t5 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
        u5 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968592, 2130968610, 2130968612, 2130968669, 2130969125, 2130969397, 2130969398, 2130969765, 2130970017, 2130970262};
        v5 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969919, 2130970082};
        w5 = new int[]{2130969693, 2130969694, 2130969695, 2130969696, 2130969697, 2130969698};
        x5 = new int[]{2130968673, 2130968674, 2130969220, 2130969736, 2130969738, 2130969842, 2130969929, 2130969930, 2130969931, 2130970279};
        y5 = new int[]{2130969768, 2130969771};
        z5 = new int[]{2130968678, 2130969165, 2130969475, 2130969714, 2130969737, 2130970021};
        A5 = new int[]{2130969183, 2130969476};
        B5 = new int[]{2130970145, 2130970146, 2130970147};
        C5 = new int[]{16843093, 16843097, 16843173, 2130969618, 2130970000};
        D5 = new int[]{2130968705, 2130969245, 2130969430, 2130969431, 2130969436, 2130969437, 2130969441, 2130969442, 2130969443, 2130969455, 2130969456, 2130969457, 2130969467, 2130969683};
        E5 = new int[]{2130969368, 2130969439, 2130969684, 2130969780, 2130969786};
        F5 = new int[]{16842931, 16842964, 16842973, 16843039, 2130968752, 2130969210, 2130969211, 2130969231, 2130969245, 2130969368, 2130969431, 2130969433, 2130969435, 2130969436, 2130969437, 2130969438, 2130969443, 2130969444, 2130969445, 2130969446, 2130969447, 2130969448, 2130969449, 2130969450, 2130969454, 2130969457, 2130969458, 2130969683, 2130970000, 2130970003, 2130970083, 2130970084, 2130970085, 2130970086, 2130970263};
        G5 = new int[]{2130968877, 2130970144};
        H5 = new int[]{2130968687, 2130969217, 2130969218, 2130969219, 2130969557, 2130969666, 2130969674, 2130969743, 2130969755, 2130969773, 2130969965, 2130970051, 2130970052, 2130970053, 2130970054, 2130970055, 2130970264, 2130970265, 2130970266};
        I5 = new int[]{16843126, 16843465, 2130969777};
        // J5, L5, Q5, R5, T7 and Z6, like b, c, B0, v2, V2, Y6, b7 and C9, each hold exactly one
        // value, so 0 is the only index that can be read from them without an exception.
        J5 = new int[]{2130970070};
        K5 = new int[]{16842972, 16843551, 2130969520, 2130969737, 2130970316};
        L5 = new int[]{2130969657};
        N5 = new int[]{2130969689, 2130970307};
        O5 = new int[]{2130969779, 2130969785};
        P5 = new int[]{16842948, 16842987, 16842993, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969477, 2130969951, 2130970042, 2130970057};
        Q5 = new int[]{2130969420};
        R5 = new int[]{2130968736};
        T5 = new int[]{16842970, 16843039, 16843296, 16843364, 2130968882, 2130968946, 2130969184, 2130969362, 2130969399, 2130969474, 2130969932, 2130969933, 2130969981, 2130969982, 2130970087, 2130970096, 2130970317};
        U5 = new int[]{2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157};
        f6 = new int[]{2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130970000, 2130970003, 2130970080, 2130970081};
        p6 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130969365, 2130969366, 2130969465, 2130969466, 2130970222, 2130970223, 2130970224, 2130970225, 2130970226, 2130970230, 2130970231, 2130970232, 2130970236, 2130970268, 2130970269, 2130970270, 2130970272};
        L6 = new int[]{2130970038, 2130970039, 2130970040};
        M6 = new int[]{16843039, 2130968611, 2130968675, 2130968702, 2130968705, 2130968706, 2130969245, 2130969667};
        V6 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969902};
        W6 = new int[]{16842960, 2130969123};
        // X6 repeats the contents of h entry for entry; see the note there about equality and
        // identity.
        X6 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        // Y6 holds only the value that also sits at position 1 of i and position 0 of j.
        Y6 = new int[]{16843161};
        Z6 = new int[]{2130969185};
        a7 = new int[]{16843044, 16843045, 16843074, 2130970023, 2130970050, 2130970101, 2130970102, 2130970106, 2130970227, 2130970228, 2130970229, 2130970267, 2130970274, 2130970275};
        b7 = new int[]{2130970302};
        d7 = new int[]{16842754, 16842994, 16843087};
        e7 = new int[]{2130970109, 2130970111, 2130970113, 2130970114, 2130970115, 2130970116, 2130970117, 2130970118, 2130970119, 2130970120, 2130970121, 2130970122, 2130970125, 2130970126, 2130970127, 2130970128, 2130970129, 2130970130, 2130970131, 2130970132, 2130970133, 2130970134, 2130970138, 2130970140, 2130970142, 2130970143};
        F7 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969342, 2130969351, 2130970148, 2130970206};
        T7 = new int[]{2130970200};
        // V7 is one of the largest arrays here, and its values stay ascending after the first
        // seven. It shares its pair 2130970000 and 2130970003 with Z4, at much higher positions.
        V7 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968761, 2130968762, 2130968763, 2130968764, 2130968765, 2130968766, 2130968767, 2130968768, 2130968769, 2130968770, 2130968771, 2130969158, 2130969159, 2130969160, 2130969161, 2130969162, 2130969163, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969276, 2130969371, 2130969372, 2130969373, 2130969374, 2130969379, 2130969380, 2130969381, 2130969382, 2130969837, 2130969838, 2130969839, 2130969840, 2130969841, 2130969895, 2130969896, 2130969897, 2130969916, 2130969917, 2130969918, 2130970000, 2130970003, 2130970064, 2130970065, 2130970066, 2130970067, 2130970068, 2130970093, 2130970094, 2130970095};
        j9 = new int[]{16842804, 2130969261, 2130969262};
        n9 = new int[]{16842927, 16843072, 2130968780, 2130968890, 2130968891, 2130969127, 2130969128, 2130969129, 2130969130, 2130969131, 2130969132, 2130969592, 2130969594, 2130969668, 2130969683, 2130969748, 2130969749, 2130969902, 2130970088, 2130970090, 2130970091, 2130970239, 2130970243, 2130970244, 2130970245, 2130970246, 2130970247, 2130970248, 2130970250, 2130970251};
        o9 = new int[]{16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968705};
        // x9 matches the positions 1 to 11 of p3 one to one, so x9 starts at p3's second entry and
        // cannot be indexed with the same numbers as p3.
        x9 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130970277};
        y9 = new int[]{16842960, 2130968694, 2130969119, 2130969120, 2130969236, 2130969476, 2130969734, 2130969842, 2130970058, 2130970278, 2130970280};
        z9 = new int[]{2130969123, 2130969946, 2130969947, 2130969948, 2130969949};
        A9 = new int[]{16842752, 16842970, 2130969781, 2130969784, 2130970219};
        B9 = new int[]{16842964, 2130968705, 2130968706};
        // C9 holds a single value, which is also the first entry of n2, o2, q2, u3 and P5.
        C9 = new int[]{16842948};
        // D9 is the last array assigned, so after this the class is fully initialized and every
        // int[] field holds its array. D9 begins with the same value as i, W6 and y9.
        D9 = new int[]{16842960, 16842994, 16842995};
    }

    /**
     * The private constructor prevents instances, so every member is reached through the class
     * name, and the class is final so it has no subclasses.
     */
    private R$styleable() {
    }
}
