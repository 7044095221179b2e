/*
 * Decodes input characters in blocks of three: each accepted character becomes a value from 0 to
 * 39 in a buffer, and each full triplet is passed to Decoder.writeBlock. After a block is written,
 * a look-ahead decides whether to continue; any other answer switches to mode 0 and ends the loop.
 * finish then moves the reader back by the buffer length and may write the 0xFE codeword.
 */
package app.codec;

final class BlockDecoder extends Decoder {

    @Override
    public void decode(final BitReader scanner) {
        final var sb = new StringBuilder();
        while (scanner.hasNext()) {
            var c = scanner.currentChar();
            // The position moves past the character before it is decoded, so pos counts consumed
            // input and finish can step back from it.
            scanner.pos++;
            decodeChar(c, sb);

            // only complete triplets are written
            if (sb.length() % blockSize() != 0) {
                continue;
            }

            Decoder.writeBlock(scanner, sb);
            // The look-ahead runs only after a full block has been written, so a mode change can
            // happen only on a block boundary.
            int n = CodecUtil.lookAhead(scanner.input(), scanner.pos, blockSize());
            if (n != blockSize()) {
                // the look-ahead chose another mode
                scanner.switchMode(0);
                break;
            }
        }

        finish(scanner, sb);
    }

    @Override
    int decodeChar(final char c, final StringBuilder out) {
        char value;

        switch (c) {
            case '\r' -> value = (char) 0; // carriage return
            case '*' -> value = (char) 1; // asterisk
            case '>' -> value = (char) 2; // greater-than sign
            case ' ' -> value = (char) 3; // space
            default -> {
                if (c >= '0' && c <= '9') {
                    // Digits map to 4..13 and letters to 14..39; for example, '7' gives 11 and 'C'
                    // gives 16.
                    value = (char) (c - '0' + 4);
                } else if (c >= 'A' && c <= 'Z') {
                    value = (char) (c - 'A' + 14);
                } else {
                    // unknown char
                    CodecUtil.illegalCharacter(c);
                    // If illegalCharacter returns, nothing has been appended, so the character
                    // does not count toward a triplet.
                    return 1;
                }
            }
        }

        out.append(value);
        return 1;
    }

    @Override
    public int blockSize() {
        return 3;
    }

    @Override
    void finish(final BitReader s, final StringBuilder output) {
        s.updateCapacity();

        final int b = s.sizeInfo().dataCapacity();
        int n = b - s.codewordCount();

        int e = output.length();
        // Moves the read position back by the number of buffered characters; for example, pos 10
        // with 2 characters in output becomes 8.
        s.pos -= e;

        // Example: 1 character remaining and 1 free codeword is not illegal, while 0 remaining
        // with 2 free codewords is.
        boolean illegal = s.remaining() > 1
                || n > 1
                || s.remaining() != n;

        // write 0xFE unless remaining input and free space are both 0 or both 1
        if (illegal) {
            s.writeCodeword((char) 0x00FE);
        }

        // no mode chosen yet: switch to mode 0
        if (s.newMode() < 0) {
            s.switchMode(0);
        }
    }

}
