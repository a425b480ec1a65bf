package w5;

/** Stand-in for Google Mobile Ads' mediation adapter creator. */
public class u50 {
}
