/* Stand-in for Durban's crop screen: crops each input image to the aspect ratio in its centre, scales it
 * down to the maximum size, saves it in the output folder and returns the saved paths. */
package com.yanzhenjie.durban;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Does the whole crop in onCreate and finishes before any screen is drawn, so the user never
 * adjusts the crop frame, unlike Durban, whose crop screen waits for the user to move, scale or
 * rotate the image before saving.
 */
public class DurbanActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        ArrayList<String> inputs = in.getStringArrayListExtra(Durban.KEY_INPUT);
        int[] max = in.getIntArrayExtra(Durban.KEY_MAX);
        float[] ratio = in.getFloatArrayExtra(Durban.KEY_RATIO);
        boolean png = in.getIntExtra(Durban.KEY_FORMAT, Durban.COMPRESS_JPEG) == Durban.COMPRESS_PNG;
        int quality = in.getIntExtra(Durban.KEY_QUALITY, 90);
        File dir = new File(in.getStringExtra(Durban.KEY_OUTPUT_DIR));
        dir.mkdirs();
        ArrayList<String> outputs = new ArrayList<>();
        try {
            for (String path : inputs) {
                Bitmap source = BitmapFactory.decodeFile(path);
                if (source == null) {
                    throw new IOException("cannot read " + path);
                }
                Bitmap cropped = crop(source, ratio, max);
                File out = new File(dir, System.currentTimeMillis() + "_" + outputs.size() + (png ? ".png" : ".jpg"));
                try (FileOutputStream stream = new FileOutputStream(out)) {
                    cropped.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality, stream);
                }
                outputs.add(out.getAbsolutePath());
            }
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(Durban.KEY_RESULT, outputs));
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private static Bitmap crop(Bitmap source, float[] ratio, int[] max) {
        int width = source.getWidth();
        int height = source.getHeight();
        if (ratio != null && ratio[0] > 0 && ratio[1] > 0) {
            if (width * ratio[1] > height * ratio[0]) {
                width = Math.round(height * ratio[0] / ratio[1]);
            } else {
                height = Math.round(width * ratio[1] / ratio[0]);
            }
        }
        Bitmap result = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
        if (max != null && (width > max[0] || height > max[1])) {
            float scale = Math.min(max[0] / (float) width, max[1] / (float) height);
            result = Bitmap.createScaledBitmap(result, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
        }
        return result;
    }
}
