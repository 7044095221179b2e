package app.qrcode;

/**
 * This enum encapsulates the four error correction levels
 * defined by the QR code standard.
 */
public enum ErrorCorrectionLevel {

    /**
     * The values are the standard's two-bit codes, not ordinals: BY_BITS puts M at 0, L at 1, H at
     * 2, Q at 3.
     */
    L(0x01),
    M(0x00),
    Q(0x03),
    H(0x02);

    // levels indexed by their two bit encoding
    private static final ErrorCorrectionLevel[] BY_BITS = {M, L, H, Q};

    private final int bits;

    ErrorCorrectionLevel(int bits) {
        this.bits = bits;
    }

    /**
     * @return int representing the two bit encoding of
     * the error correction level
     */
    public int getBits() {
        return bits;
    }

}
