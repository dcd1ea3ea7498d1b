/*
 * Checks e by parsing text and printing it back, so each expected string is the one normal form
 * that init gives: no leading zeros, no trailing zeros in the fraction and no negative zero. Sums,
 * differences and products are checked across signs and scales, along with division to 20
 * decimals, rounding of halves and numbers with more digits than a long holds.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * The exact decimal number e that every conversion computes with.
 */
public class NumberTest {

    private static String value(String text) {
        return new e(text).toString();
    }

    @Test
    public void readsDecimalTextIntoPlainForm() {
        // Leading zeros and trailing fraction zeros go, and the sign stays.
        assertEquals("-12.5", value("-0012.500"));
        assertEquals("1", value("1."));
        assertEquals("0.5", value(".5"));
        // A zero with a minus sign prints as 0, because init never leaves zero negative.
        assertEquals("0", value("-0.000"));
        assertEquals("0.000001", value("0.000001"));
    }

    @Test
    public void refusesTextThatIsNotADecimal() {
        // "-" and "." have no digit, and '+', spaces and letters are not accepted.
        String[] wrong = {"", "abc", "1.2.3", "-", ".", "1-2", "+1", " 1", "FF"};
        for (int i = 0; i < wrong.length; i++) {
            try {
                new e(wrong[i]);
                fail("accepted \"" + wrong[i] + "\"");
            } catch (NumberFormatException expected) {
            }
        }
    }

    @Test
    public void addsSubtractsAndMultipliesAcrossSignsAndScales() {
        // The signs differ and 2.25 is the larger, so the result is 2.25 − 1.5 with the minus sign
        // of the second value.
        assertEquals("-0.75", new e("1.5").a_5(new e("-2.25")).toString());
        assertEquals("-0.2", new e("0.1").b_3(new e("0.3")).toString());
        assertEquals("0", new e("2.5").b_3(new e("2.50")).toString());
        assertEquals("-3", new e("-1.5").c(new e("2")).toString());
        // The last carry adds a twenty-first digit.
        assertEquals("100000000000000000000", new e("99999999999999999999").a_5(new e("1")).toString());
    }

    @Test
    public void dividesToAtLeastTwentyDecimals() {
        assertEquals("0.25", e.b_3.d(new e("4")).toString());
        // The quotient is cut after 20 digits, not rounded.
        assertEquals("0.33333333333333333333", e.b_3.d(new e("3")).toString());
        assertEquals("-100", new e("-180").d(new e("1.8")).toString());
        try {
            // "0.0" has no digits once read, so it counts as zero.
            e.b_3.d(new e("0.0"));
            fail("divided by zero");
        } catch (NumberFormatException expected) {
        }
    }

    @Test
    public void roundsHalvesAwayFromZero() {
        assertEquals("3", new e("2.5").a_3().toString());
        assertEquals("-3", new e("-2.5").a_3().toString());
        assertEquals("2", new e("2.4999").a_3().toString());
        // -0.4 rounds to zero, which prints without a sign.
        assertEquals("0", new e("-0.4").a_3().toString());
        assertEquals("0", new e("0.001").a_3().toString());
    }

    @Test
    public void keepsDigitsPastTheRangeOfALong() {
        // 1 cubic mile in microliters, at 6 decimals, the way the MIDlet formats a result
        e scale = new e("1000000");
        e microliters = new e("4168181843.05845").d(new e("0.000000001"));
        // Times 10^6, the 19-digit microliter value becomes 25 digits, more than a long holds, and
        // rounding and dividing back returns it unchanged.
        assertEquals("4168181843058450000", microliters.c(scale).a_3().d(scale).toString());
        // Both factors have 16 decimals, so the exact product keeps 32, and none of them is lost.
        assertEquals("3282.80635001174379744043022013057681",
                     new e("57.2957795130823209").c(new e("57.2957795130823209")).toString());
    }
}
