// Stand-in for the basecamera module's take-photo screen: an empty screen (there is no camera here, so it
// takes no photo); the user leaves it with Back.
package basecamera.module.activity;

import android.app.Activity;

public class BaseCameraTakePhotoActivity extends Activity {
}
