/*
 * Launches the system content picker for images. When the result comes back under the same request
 * code, it returns the path component of the chosen Uri.
 */
package com.garteno.wenwanstyle.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class MediaUtil {
    private final String IMAGE_TYPE = "image/*";
    private final int IMAGE_CODE = 100;

    public void startPhoto(Activity context){
        Intent intent = null;

        intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(IMAGE_TYPE);
        context.startActivityForResult(intent, IMAGE_CODE);
    }

    public String onActivityResult(int requestCode, int resultCode, Intent data,Activity activity) {
        String uri = "";
        Uri originalUri = null;
        // A cancelled or failed pick returns an empty string, as does a result for any other
        // request code.
        if (resultCode != Activity.RESULT_OK) {

            Log.e("TAG->onresult", "ActivityResult resultCode error");
            return uri;
        }
        if (requestCode == IMAGE_CODE) {
            originalUri = data.getData(); // 获得图片的uri
            // getPath returns only the Uri's path part; for a content Uri this is not a filesystem
            // path.
            uri = originalUri.getPath();
            String authority = originalUri.getAuthority();
            Log.e("dfd====",originalUri.getPath()+"---------"+authority);
        }

        return uri;

}}
