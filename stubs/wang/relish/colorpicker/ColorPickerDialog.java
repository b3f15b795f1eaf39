/*
 * Stand-in for the wang.relish colorpicker library, which no registry serves: a dialog to pick a
 * colour with red, green and blue sliders over a swatch of the colour, and, when the hex value is
 * enabled, a field that shows it as #rrggbb and takes one typed in. OK hands the colour to the
 * listener, as an int and as its "#rrggbb" text.
 */
package wang.relish.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import java.util.Locale;

public class ColorPickerDialog {
    private final AlertDialog dialog;

    private ColorPickerDialog(Builder builder) {
        Context context = builder.context;
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        View swatch = new View(context);
        root.addView(swatch, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pad * 3));
        SeekBar[] channels = new SeekBar[3];
        for (int i = 0; i < channels.length; i++) {
            channels[i] = new SeekBar(context);
            channels[i].setMax(255);
            root.addView(channels[i], new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        EditText hex = new EditText(context);
        hex.setSingleLine(true);
        if (builder.hexValueEnabled) {
            root.addView(hex, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        final int[] color = {Color.rgb(Color.red(builder.color), Color.green(builder.color), Color.blue(builder.color))};
        final boolean[] updating = {false};
        Runnable show = () -> {
            updating[0] = true;
            swatch.setBackgroundColor(color[0]);
            channels[0].setProgress(Color.red(color[0]));
            channels[1].setProgress(Color.green(color[0]));
            channels[2].setProgress(Color.blue(color[0]));
            if (!hex.hasFocus()) {
                hex.setText(toHex(color[0]));
            }
            updating[0] = false;
        };
        SeekBar.OnSeekBarChangeListener slid = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!updating[0]) {
                    color[0] = Color.rgb(channels[0].getProgress(), channels[1].getProgress(), channels[2].getProgress());
                    show.run();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        for (SeekBar channel : channels) {
            channel.setOnSeekBarChangeListener(slid);
        }
        hex.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a complete #rrggbb moves the sliders; anything else waits for more typing.
                if (!updating[0] && s.toString().matches("#[0-9a-fA-F]{6}")) {
                    color[0] = Color.parseColor(s.toString());
                    show.run();
                }
            }
        });
        show.run();

        dialog = new AlertDialog.Builder(context)
                .setView(root)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    if (builder.listener != null) {
                        builder.listener.onColorPicked(color[0], toHex(color[0]));
                    }
                })
                .create();
    }

    public void show() {
        dialog.show();
    }

    private static String toHex(int color) {
        return String.format(Locale.ROOT, "#%02x%02x%02x", Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Told the colour picked. A listener overrides either method: the dialog calls the one with
     * the hex text, which by default passes the colour on to the one without it.
     */
    public interface OnColorPickedListener {
        default void onColorPicked(int pickedColor) {
        }

        default void onColorPicked(int pickedColor, String hexVal) {
            onColorPicked(pickedColor);
        }
    }

    public static class Builder {
        private final Context context;
        private final int color;
        private boolean hexValueEnabled;
        private OnColorPickedListener listener;

        /** color is the colour the dialog opens on (its alpha is dropped). */
        public Builder(Context context, int color) {
            this.context = context;
            this.color = color;
        }

        public Builder setHexValueEnabled(boolean enabled) {
            this.hexValueEnabled = enabled;
            return this;
        }

        public Builder setOnColorPickedListener(OnColorPickedListener listener) {
            this.listener = listener;
            return this;
        }

        public ColorPickerDialog build() {
            return new ColorPickerDialog(this);
        }
    }
}
