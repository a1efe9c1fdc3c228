// Stand-in for the video player's own main screen (API.PACKAGE_NAME / API.CLASS_NAME), which is not
// part of this code: Skip lands here.
package valtalio.maxvid.vmplayer;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class MainActivity extends Activity {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Video player");
        setContentView(text);
    }
}
