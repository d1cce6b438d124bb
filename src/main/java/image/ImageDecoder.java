package image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import util.Streams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ImageDecoder {

    private ImageDecoder() {
    }

    /**
     * Reads the image at uri. With a width, a height and a scale type it is scaled to them and
     * returned as PNG; otherwise its bytes are returned as they are.
     */
    @NonNull
    public static byte[] decode(@NonNull Context context, @NonNull Uri uri, int width, int height,
            @Nullable ScaleType type) throws IOException {
        byte[] bytes;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                throw new IOException("Can't open " + uri);
            }
            bytes = Streams.readBytes(in);
        }
        if (width <= 0 || height <= 0 || type == null) {
            return bytes;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) {
            throw new IOException("Can't decode " + uri);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        BitmapTransforms.transform(bitmap, width, height, 0, null, type)
                .compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
