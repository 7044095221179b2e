/*
 * Represents a polynomial whose coefficients are elements of a GaloisField, stored highest degree
 * first, and implements addition/subtraction, multiplication, scaling by a monomial and long
 * division on it. Each operation builds a fresh coefficient array and passes it through the
 * constructor. The constructor strips leading zeros, so the first entry is non-zero except in the
 * zero polynomial. The binary operations throw unless both operands hold equal field objects.
 * toString prints each non-zero coefficient as a^k, where k is the field's log of that
 * coefficient.
 */
package math.polynomial;

final class GfPoly {
    private final GaloisField field;
    /**
     * Coefficients from highest to lowest degree. After construction, index 0 is non-zero unless
     * the array is the single element 0. When no trimming is needed, the caller's array is stored
     * as is rather than copied.
     */
    private final int[] coefficients;

    GfPoly(GaloisField galoisField, int[] values) {
        // An empty array has no degree, so it is rejected.
        if (values.length == 0) {
            throw new IllegalArgumentException();
        } else {
            this.field = galoisField;
            int i = 1;
            int length = values.length;
            // Leading zero coefficients are stripped; an all-zero polynomial keeps a single 0
            if (length <= 1 || values[0] != 0) {
                this.coefficients = values;
                return;
            }
            // Counts the leading zeros: for {0, 0, 3, 1} the loop stops at i = 2, and the copy
            // below keeps {3, 1}, a degree-1 polynomial.
            while (i < length && values[i] == 0) {
                i++;
            }
            // Every entry was zero, so the polynomial collapses to the zero form {0}.
            if (i == length) {
                this.coefficients = new int[]{0};
                return;
            }
            int[] trimmed = new int[(length - i)];
            this.coefficients = trimmed;
            System.arraycopy(values, i, trimmed, 0, trimmed.length);
        }
    }

    /**
     * Maps a degree to an index counted from the end. With {3, 1}, degree 0 reads index 1 (value
     * 1) and degree 1 reads index 0 (value 3). A degree above getDegree gives a negative index and
     * throws.
     */
    int getCoefficient(int degree) {
        int[] values = this.coefficients;
        return values[(values.length - 1) - degree];
    }

    /**
     * Returns the internal array itself, so callers must not modify it.
     */
    int[] getCoefficients() {
        return this.coefficients;
    }

    /**
     * Checking only the first entry is enough because of the constructor's leading-zero rule.
     */
    boolean isZero() {
        return this.coefficients[0] == 0;
    }

    int getDegree() {
        return this.coefficients.length - 1;
    }

    /**
     * Terms are aligned at the low-degree end. For {a, b, c} with {d, e}, length is 1, so the
     * result is {a, b±d, c±e}, each pair combined by GaloisField.addOrSubtract. If either side is
     * zero, the other operand instance is returned as is. The final constructor call drops any
     * leading terms that cancel.
     */
    GfPoly addOrSubtract(GfPoly galoisField) {
        int[] larger;
        int[] smaller;
        if (!this.field.equals(galoisField.field)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        } else if (isZero()) {
            return galoisField;
        } else {
            if (galoisField.isZero()) {
                return this;
            }
            int[] ownValues = this.coefficients;
            int[] otherValues = galoisField.coefficients;
            if (ownValues.length <= otherValues.length) {
                larger = otherValues;
                smaller = ownValues;
            } else {
                larger = ownValues;
                smaller = otherValues;
            }
            int[] sum = new int[larger.length];
            int length = larger.length - smaller.length;
            // The highest-order terms exist only in the longer polynomial
            System.arraycopy(larger, 0, sum, 0, length);
            for (int i = length; i < larger.length; i++) {
                sum[i] = GaloisField.addOrSubtract(smaller[i - length], larger[i]);
            }
            return new GfPoly(this.field, sum);
        }
    }

    /**
     * Schoolbook product: each pair of terms i, j adds its field product into slot i + j. Degrees
     * 1 and 2 therefore need 2 + 3 - 1 = 4 slots. A zero factor short-circuits to the field's zero
     * polynomial.
     */
    GfPoly multiply(GfPoly galoisField) {
        if (!this.field.equals(galoisField.field)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        } else if (isZero() || galoisField.isZero()) {
            return this.field.zero();
        } else {
            int[] ownValues = this.coefficients;
            int length = ownValues.length;
            int[] otherValues = galoisField.coefficients;
            int otherLength = otherValues.length;
            int[] product = new int[((length + otherLength) - 1)];
            for (int i = 0; i < length; i++) {
                int ownCoefficient = ownValues[i];
                for (int j = 0; j < otherLength; j++) {
                    int index = i + j;
                    product[index] = GaloisField.addOrSubtract(product[index], this.field.multiply(ownCoefficient, otherValues[j]));
                }
            }
            return new GfPoly(this.field, product);
        }
    }

    /**
     * Multiplies by coefficient·x^degree: each coefficient is scaled with field.multiply, and the
     * degree trailing slots stay 0, shifting every term up. For {3, 1}, degree 2 and coefficient
     * c, the result is {3c, c, 0, 0}.
     */
    GfPoly multiplyByMonomial(int degree, int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        } else if (coefficient == 0) {
            return this.field.zero();
        } else {
            int length = this.coefficients.length;
            int[] product = new int[(degree + length)];
            for (int i = 0; i < length; i++) {
                product[i] = this.field.multiply(this.coefficients[i], coefficient);
            }
            return new GfPoly(this.field, product);
        }
    }

    /**
     * Long division returning {quotient, remainder}. The divisor's leading coefficient is inverted
     * once. Each pass scales the divisor so its leading term matches the remainder's, subtracts
     * it, and adds the matching monomial to the quotient. The loop stops once the remainder is
     * zero or its degree falls below the divisor's.
     */
    GfPoly[] divide(GfPoly galoisField) {
        if (!this.field.equals(galoisField.field)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        } else if (!galoisField.isZero()) {
            GfPoly zero = this.field.zero();
            int coefficient = galoisField.getCoefficient(galoisField.getDegree());
            int inverse = this.field.inverse(coefficient);
            GfPoly remainder = this;
            while (remainder.getDegree() >= galoisField.getDegree() && !remainder.isZero()) {
                int degree = remainder.getDegree() - galoisField.getDegree();
                int multiply = this.field.multiply(remainder.getCoefficient(remainder.getDegree()), inverse);
                GfPoly multiplyByMonomial = galoisField.multiplyByMonomial(degree, multiply);
                // The local named zero starts as the zero polynomial and accumulates the quotient
                // term by term.
                zero = zero.addOrSubtract(this.field.buildMonomial(degree, multiply));
                remainder = remainder.addOrSubtract(multiplyByMonomial);
            }
            return new GfPoly[]{zero, remainder};
        } else {
            throw new IllegalArgumentException("Divide by 0");
        }
    }

    /**
     * Renders terms from the highest degree down, skipping zero coefficients and joining terms
     * with " + ". A log of 0 prints 1, a log of 1 prints a, and any other log prints a^log.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder(getDegree() * 8);
        for (int degree = getDegree(); degree >= 0; degree--) {
            int coefficient = getCoefficient(degree);
            if (coefficient != 0) {
                if (coefficient < 0) {
                    sb.append(" - ");
                    coefficient = -coefficient;
                } else if (sb.length() > 0) {
                    sb.append(" + ");
                }
                // A coefficient of 1 is omitted on non-constant terms, giving x^2 rather than
                // 1x^2. The constant term always prints its coefficient.
                if (degree == 0 || coefficient != 1) {
                    int log = this.field.log(coefficient);
                    if (log == 0) {
                        sb.append('1');
                    } else if (log != 1) {
                        sb.append("a^");
                        sb.append(log);
                    } else {
                        sb.append('a');
                    }
                }
                if (degree != 0) {
                    if (degree == 1) {
                        sb.append('x');
                    } else {
                        sb.append("x^");
                        sb.append(degree);
                    }
                }
            }
        }
        return sb.toString();
    }
}
