package app.datamatrix;

import com.google.zxing.datamatrix.encoder.DefaultPlacement;
import com.google.zxing.datamatrix.encoder.ErrorCorrection;
import com.google.zxing.datamatrix.encoder.HighLevelEncoder;
import com.google.zxing.datamatrix.encoder.SymbolInfo;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;

import java.util.Map;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Dimension;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;

import com.google.zxing.common.BitMatrix;

import com.google.zxing.qrcode.encoder.ByteMatrix;

/**
 * This object renders a Data Matrix code as a {@link BitMatrix}.
 */
public final class DataMatrixWriter implements Writer {

    // Don't add margin
    private static BitMatrix renderMatrix(ByteMatrix matrix, int imgWidth, int imgHeight) {
        int matrixWidth = matrix.getWidth();
        int matrixHeight = matrix.getHeight();

        // A width or height of 0 falls back to the matrix size, so 0 means native size.
        int outWidth = Math.max(imgWidth, matrixWidth);
        int outHeight = Math.max(imgHeight, matrixHeight);

        // One integer scale serves both axes to keep modules square. For example, a 12x12 matrix
        // in 100x80 pixels gives scale min(8, 6) = 6, left padding (100-72)/2 = 14 and top padding
        // (80-72)/2 = 4.
        int scale = Math.min(outWidth / matrixWidth, outHeight / matrixHeight);
        int leftPadding = (outWidth - (matrixWidth * scale)) / 2;
        int topPadding = (outHeight - (matrixHeight * scale)) / 2;

        BitMatrix output;

        // fall back to the unscaled matrix without padding if the requested size is smaller than the matrix
        if (imgHeight < outHeight || imgWidth < outWidth) {
            outWidth = matrixWidth;
            outHeight = matrixHeight;
            leftPadding = 0;
            topPadding = 0;
        }

        output = new BitMatrix(outWidth, outHeight);

        // Only dark modules are written below, so every other pixel must start cleared.
        output.clear();
        // With an odd remainder, the extra padding pixel lands on the right or bottom because the
        // division truncates.
        for (int inputY = 0, outputY = topPadding; inputY < matrixHeight; inputY++, outputY += scale) {
            // Write the contents of this row of the barcode
            for (int inputX = 0, outputX = leftPadding; inputX < matrixWidth; inputX++, outputX += scale) {
                if (matrix.get(inputX, inputY) == 1) {
                    output.setRegion(outputX, outputY, scale, scale);
                }
            }
        }
        return output;
    }

    /**
     * Each data region is framed by a top row of alternating modules, a solid left column, an
     * alternating right column and a solid bottom row. The loops therefore rely on the matrix
     * being two modules larger per region in each direction than the data area.
     */
    private static BitMatrix buildSymbolMatrix(DefaultPlacement placement, SymbolInfo symbolInfo, int width, int height) {
        int symbolWidth = symbolInfo.getSymbolDataWidth();
        int symbolHeight = symbolInfo.getSymbolDataHeight();

        ByteMatrix matrix = new ByteMatrix(symbolInfo.getSymbolWidth(), symbolInfo.getSymbolHeight());

        int matrixY = 0;

        // matrixY advances separately from row, because each region adds a border row above and
        // below its data rows.
        for (int row = 0; row < symbolHeight; row++) {
            // Fill the top edge with alternate 0 / 1
            if ((row % symbolInfo.matrixHeight) == 0) {
                int matrixX = 0;
                for (int col = 0; col < symbolInfo.getSymbolWidth(); col++) {
                    matrix.set(matrixX, matrixY, (col % 2) == 0);
                    matrixX++;
                }
                matrixY++;
            }
            int matrixX = 0;
            for (int col = 0; col < symbolWidth; col++) {
                // Fill the left edge with full 1
                if ((col % symbolInfo.matrixWidth) == 0) {
                    matrix.set(matrixX, matrixY, true);
                    matrixX++;
                }

                // placement.place() must already have run, or getBit reads an unfilled placement.
                matrix.set(matrixX, matrixY, placement.getBit(col, row));
                matrixX++;

                // Fill the right edge with alternate 0 / 1
                if ((col % symbolInfo.matrixWidth) == (symbolInfo.matrixWidth - 1)) {
                    // Alternation here follows the data row index, so it matches the top edge's
                    // alternation by column.
                    matrix.set(matrixX, matrixY, (row % 2) == 0);
                    matrixX++;
                }
            }
            matrixY++;
            // Fill the bottom edge with full 1
            if ((row % symbolInfo.matrixHeight) == (symbolInfo.matrixHeight - 1)) {
                matrixX = 0;
                for (int col = 0; col < symbolInfo.getSymbolWidth(); col++) {
                    matrix.set(matrixX, matrixY, true);
                    matrixX++;
                }
                matrixY++;
            }
        }

        return renderMatrix(matrix, width, height);
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
        return encode(contents, format, width, height, null);
    }

    /**
     * takes string and encodes it into data matrix format. Uses given hints.
     *
     * @param contents The contents to encode in the barcode
     * @param format The barcode format to generate
     * @param width The preferred width in pixels
     * @param height The preferred height in pixels
     * @param hints Additional parameters to supply to the encoder
     * @return The encoded Data Matrix
     */
    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map hints) {
        // Contents must be non-empty, the format must be DATA_MATRIX, and the size must not be
        // negative. Zero is allowed.
        if (contents.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        }

        if (format != BarcodeFormat.DATA_MATRIX) {
            throw new IllegalArgumentException("Can only encode DATA_MATRIX, but got " + format);
        }

        if (width < 0 || height < 0) {
            throw new IllegalArgumentException(
                    "Requested dimensions can't be negative: " + width + 'x' + height);
        }

        // The shape defaults to FORCE_NONE when there are no hints or when the shape hint is
        // absent.
        SymbolShapeHint shape = SymbolShapeHint.FORCE_NONE;
        Dimension minSize = null;
        Dimension maxSize = null;

        if (hints != null) {
            SymbolShapeHint requestedShape = (SymbolShapeHint) hints.get(EncodeHintType.DATA_MATRIX_SHAPE);
            shape = requestedShape == null ? SymbolShapeHint.FORCE_NONE : requestedShape;

            // size hints bound the symbol size chosen below
            minSize = (Dimension) hints.get(EncodeHintType.MIN_SIZE);

            maxSize = (Dimension) hints.get(EncodeHintType.MAX_SIZE);
        }

        //1. step: Data encodation
        String encoded = HighLevelEncoder.encodeHighLevel(contents, shape, minSize, maxSize);

        // The symbol size is chosen from the length of the encoded codeword string, not from the
        // raw contents.
        SymbolInfo symbolInfo = SymbolInfo.lookup(encoded.length(), shape, minSize, maxSize, true);

        //2. step: ECC generation
        String codewords = ErrorCorrection.encodeECC200(encoded, symbolInfo);

        //3. step: Module placement in Matrix
        DefaultPlacement placement = new DefaultPlacement(codewords,
                symbolInfo.getSymbolDataWidth(),
                symbolInfo.getSymbolDataHeight());
        // This must come before buildSymbolMatrix, which reads the placed bits.
        placement.place();

        //4. step: low-level encoding
        return buildSymbolMatrix(placement, symbolInfo, width, height);
    }
}
