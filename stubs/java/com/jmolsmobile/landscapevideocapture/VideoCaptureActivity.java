// Stand-in for the LandscapeVideoCamera library, written for this app: instead of recording, it writes a small placeholder
// file under the output name given in its intent and returns RESULT_OK with that name (RESULT_ERROR if
// there is no name or the file cannot be written).
package com.jmolsmobile.landscapevideocapture;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 录像界面
 */
public class VideoCaptureActivity extends Activity {

    public static final String EXTRA_CAPTURE_CONFIGURATION = "com.jmolsmobile.extracaptureconfiguration";
    public static final String EXTRA_OUTPUT_FILENAME       = "com.jmolsmobile.extraoutputfilename";
    public static final int    RESULT_ERROR                = 753245;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name = getIntent().getStringExtra(EXTRA_OUTPUT_FILENAME);
        if (name == null) {
            setResult(RESULT_ERROR);
        } else {
            File file = new File(name);
            File dir = file.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write("video".getBytes("UTF-8"));
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_OUTPUT_FILENAME, name));
            } catch (IOException e) {
                setResult(RESULT_ERROR);
            }
        }
        finish();
    }
}
