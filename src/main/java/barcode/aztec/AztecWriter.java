/*
 * Encodes a string as an Aztec symbol and scales it into a bit matrix at least as large as the
 * requested size. The public encode methods read the charset, error-correction percentage and
 * layer count from optional hints, defaulting to ISO-8859-1, 33 and 0. encodeWithOptions checks
 * the format and passes the encoded bytes to the Encoder. renderMatrix then enlarges the module
 * matrix by a whole-number factor and centers it.
 */
package barcode.aztec;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;

import com.google.zxing.aztec.encoder.AztecCode;
import com.google.zxing.aztec.encoder.Encoder;

import com.google.zxing.common.BitMatrix;

public final class AztecWriter implements Writer {

   private static BitMatrix encodeWithOptions(String contents,
                                              BarcodeFormat format,
                                              int width,
                                              int height,
                                              Charset charset,
                                              int eccPercent,
                                              int layers) {
      // Any format other than AZTEC is rejected here. Hint parsing in encode has already run by
      // this point, so a malformed hint fails first.
      if (format != BarcodeFormat.AZTEC) {
         throw new IllegalArgumentException("Can only encode AZTEC, but got " + format);
      } else {
         AztecCode aztec = Encoder.encode(contents.getBytes(charset), eccPercent, layers);
         return renderMatrix(aztec, width, height);
      }
   }

   private static BitMatrix renderMatrix(AztecCode aztec, int width, int height) {
      BitMatrix matrix = aztec.getMatrix();
      // A symbol without a matrix cannot be rendered, so it ends in IllegalStateException rather
      // than a blank output.
      if (matrix == null) {
         throw new IllegalStateException();
      } else {
         int codeWidth = matrix.getWidth();
         int codeHeight = matrix.getHeight();
         // The output never shrinks below the symbol. For a 15x15 symbol and a 100x60 request, the
         // output is 100x60 and the multiple is min(6, 4) = 4. The left padding is (100 - 60) / 2
         // = 20 and the top padding is 0. A request smaller than the symbol gives multiple 1 and
         // no padding.
         int outputWidth = Math.max(width, codeWidth);
         int outputHeight = Math.max(height, codeHeight);
         int multiple = Math.min(outputWidth / codeWidth, outputHeight / codeHeight);
         int leftPadding = (outputWidth - codeWidth * multiple) / 2;
         int topPadding = (outputHeight - codeHeight * multiple) / 2;
         BitMatrix output = new BitMatrix(outputWidth, outputHeight);
         int y = 0;

         // y and x index symbol modules, while outputY and outputX advance by the multiple in
         // output pixels.
         for(int outputY = topPadding; y < codeHeight; outputY += multiple) {
            int x = 0;

            for(int outputX = leftPadding; x < codeWidth; outputX += multiple) {
               if (matrix.get(x, y)) {
                  // Each dark module becomes a filled multiple-by-multiple square.
                  output.setRegion(outputX, outputY, multiple, multiple);
               }

               ++x;
            }

            ++y;
         }

         return output;
      }
   }

   @Override
   public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
      return encode(contents, format, width, height, null);
   }

   @Override
   public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map hints) {
      Charset charset = StandardCharsets.ISO_8859_1;
      int eccPercent = 33;
      int layers = 0;
      if (hints != null) {
         if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
            // The hint value goes through toString, so either a Charset or a charset name works.
            // An unknown name makes Charset.forName throw.
            charset = Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString());
         }

         if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
            // The value is parsed from its string form, so a non-numeric hint throws
            // NumberFormatException.
            eccPercent = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
         }

         if (hints.containsKey(EncodeHintType.AZTEC_LAYERS)) {
            layers = Integer.parseInt(hints.get(EncodeHintType.AZTEC_LAYERS).toString());
         }
      }

      return encodeWithOptions(contents, format, width, height, charset, eccPercent, layers);
   }
}
