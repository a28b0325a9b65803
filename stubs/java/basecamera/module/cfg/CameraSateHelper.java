// Stand-in for the basecamera module's camera state helper: holds the registered photo callbacks (the
// stand-in camera takes no photo, so none is ever called).
package basecamera.module.cfg;

import java.util.ArrayList;
import java.util.List;

public class CameraSateHelper {
    private static final CameraSateHelper INSTANCE = new CameraSateHelper();

    private final List<CameraCallback> callbacks = new ArrayList<>();

    private CameraSateHelper() {
    }

    public static CameraSateHelper getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CameraCallback callback) {
        if (!callbacks.contains(callback)) callbacks.add(callback);
    }

    public void unRegisterCallback(CameraCallback callback) {
        callbacks.remove(callback);
    }

    public interface CameraCallback {
        void onTakePhotoSuccess(String path);

        void onTakePhotoFailure(int errCode);
    }
}
