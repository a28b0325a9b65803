// Small working replacement of Sketch's image view: an AppCompatImageView; images are set on it
// directly or loaded into it by the app's image utilities.
package me.panpf.sketch;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class SketchImageView extends AppCompatImageView {

    public SketchImageView(@NonNull Context context) {
        super(context);
    }

    public SketchImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
