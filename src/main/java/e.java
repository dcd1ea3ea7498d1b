/**
 * An exact decimal number, the value that every conversion computes with, since CLDC 1.0 has no
 * floating point. The value is the digits read as a whole number, divided by ten to the power of
 * scale, with the sign given by negative. Values are never changed; each operation returns a new
 * one.
 */
public final class e {
    // One, the dividend when a value is inverted
    public static final e b_3 = new e("1");

    // Digits that a division keeps after the point at the least
    private static final int DIVISION_DECIMALS = 20;

    private boolean negative;
    // Decimal digits, least significant first, without leading zeros; zero has none
    private int[] digits;
    // Number of digits after the point; the last of them is never a zero
    private int scale;

    /**
     * Reads an optional leading '-', digits and at most one '.', with at least one digit.
     * @throws NumberFormatException for any other text
     */
    public e(String text) {
        int start = (text.length() > 0 && text.charAt(0) == '-') ? 1 : 0;
        int[] read = new int[text.length()];
        int count = 0;
        int pointScale = 0;
        boolean point = false;
        // Read from the end, so that the digits come least significant first
        for (int i = text.length() - 1; i >= start; i--) {
            char ch = text.charAt(i);
            if (ch >= '0' && ch <= '9') {
                read[count++] = ch - '0';
            } else if (ch == '.' && !point) {
                point = true;
                pointScale = count;
            } else {
                throw new NumberFormatException(text);
            }
        }
        if (count == 0) {
            throw new NumberFormatException(text);
        }
        init(start == 1, read, count, pointScale);
    }

    private e(boolean negative, int[] digits, int scale) {
        init(negative, digits, digits.length, scale);
    }

    /**
     * Keeps the first length digits, less the zeros at the end of the fraction and the leading
     * zeros, so that every value has one form. Zero is never negative.
     */
    private void init(boolean negative, int[] digits, int length, int scale) {
        int low = 0;
        while (low < scale && low < length && digits[low] == 0) {
            low++;
        }
        while (length > low && digits[length - 1] == 0) {
            length--;
        }
        this.digits = new int[length - low];
        System.arraycopy(digits, low, this.digits, 0, length - low);
        this.scale = (this.digits.length == 0) ? 0 : scale - low;
        this.negative = negative && this.digits.length > 0;
    }

    /**
     * Returns this plus other.
     */
    public e a_5(e other) {
        int s = Math.max(scale, other.scale);
        int[] x = shift(digits, s - scale);
        int[] y = shift(other.digits, s - other.scale);
        if (negative == other.negative) {
            return new e(negative, add(x, y), s);
        } else if (compare(x, y) >= 0) {
            return new e(negative, subtract(x, y), s);
        } else {
            return new e(other.negative, subtract(y, x), s);
        }
    }

    /**
     * Returns this minus other.
     */
    public e b_3(e other) {
        return a_5(new e(!other.negative, other.digits, other.scale));
    }

    /**
     * Returns this times other.
     */
    public e c(e other) {
        return new e(negative != other.negative, multiply(digits, other.digits), scale + other.scale);
    }

    /**
     * Returns this divided by other, cut off after at least 20 digits after the point.
     * @throws NumberFormatException when other is zero
     */
    public e d(e other) {
        if (other.digits.length == 0) {
            throw new NumberFormatException("Division by zero");
        }
        // this / other = (digits * 10^other.scale) / (other.digits * 10^scale), here with the
        // dividend raised by the decimals to keep
        int decimals = Math.max(DIVISION_DECIMALS, Math.max(scale, other.scale));
        return new e(negative != other.negative,
                     divide(shift(digits, other.scale + decimals), shift(other.digits, scale)),
                     decimals);
    }

    /**
     * Returns this rounded to a whole number, halves away from zero.
     */
    public e a_3() {
        if (scale == 0) {
            return this;
        }
        int[] whole = new int[Math.max(digits.length - scale, 0)];
        System.arraycopy(digits, digits.length - whole.length, whole, 0, whole.length);
        // The first digit after the point decides; the sign is kept apart, so rounding up the
        // digits rounds away from zero.
        if (scale <= digits.length && digits[scale - 1] >= 5) {
            whole = add(whole, new int[] {1});
        }
        return new e(negative, whole, 0);
    }

    /**
     * Returns plain decimal text, e.g. "-17.777778", "100" or "0.25".
     */
    public String toString() {
        StringBuffer text = new StringBuffer();
        if (negative) {
            text.append('-');
        }
        if (digits.length <= scale) {
            text.append('0');
        }
        for (int i = digits.length - 1; i >= scale; i--) {
            text.append((char) ('0' + digits[i]));
        }
        if (scale > 0) {
            text.append('.');
            for (int i = scale - 1; i >= 0; i--) {
                text.append((i < digits.length) ? (char) ('0' + digits[i]) : '0');
            }
        }
        return text.toString();
    }

    // The digits times ten to the power of places
    private static int[] shift(int[] m, int places) {
        if (m.length == 0) {
            return m;
        }
        int[] r = new int[m.length + places];
        System.arraycopy(m, 0, r, places, m.length);
        return r;
    }

    // The digits without leading zeros
    private static int[] trim(int[] m) {
        int length = m.length;
        while (length > 0 && m[length - 1] == 0) {
            length--;
        }
        int[] r = new int[length];
        System.arraycopy(m, 0, r, 0, length);
        return r;
    }

    // Compares two magnitudes without leading zeros; the sign of the result tells which is larger
    private static int compare(int[] x, int[] y) {
        if (x.length != y.length) {
            return x.length - y.length;
        }
        for (int i = x.length - 1; i >= 0; i--) {
            if (x[i] != y[i]) {
                return x[i] - y[i];
            }
        }
        return 0;
    }

    private static int[] add(int[] x, int[] y) {
        int[] r = new int[Math.max(x.length, y.length) + 1];
        int carry = 0;
        for (int i = 0; i < r.length; i++) {
            int sum = carry + (i < x.length ? x[i] : 0) + (i < y.length ? y[i] : 0);
            r[i] = sum % 10;
            carry = sum / 10;
        }
        return trim(r);
    }

    // x minus y, where x is not less than y
    private static int[] subtract(int[] x, int[] y) {
        int[] r = new int[x.length];
        int borrow = 0;
        for (int i = 0; i < x.length; i++) {
            int difference = x[i] - borrow - (i < y.length ? y[i] : 0);
            borrow = (difference < 0) ? 1 : 0;
            r[i] = difference + 10 * borrow;
        }
        return trim(r);
    }

    private static int[] multiply(int[] x, int[] y) {
        int[] r = new int[x.length + y.length];
        for (int i = 0; i < x.length; i++) {
            int carry = 0;
            for (int j = 0; j < y.length; j++) {
                int product = r[i + j] + x[i] * y[j] + carry;
                r[i + j] = product % 10;
                carry = product / 10;
            }
            r[i + y.length] = carry;
        }
        return trim(r);
    }

    // The whole part of x divided by y, by long division; y is not zero
    private static int[] divide(int[] x, int[] y) {
        int[] quotient = new int[x.length];
        int[] rest = new int[0];
        for (int i = x.length - 1; i >= 0; i--) {
            // Bring down the next digit
            int[] next = new int[rest.length + 1];
            next[0] = x[i];
            System.arraycopy(rest, 0, next, 1, rest.length);
            rest = trim(next);
            while (compare(rest, y) >= 0) {
                rest = subtract(rest, y);
                quotient[i]++;
            }
        }
        return trim(quotient);
    }
}
