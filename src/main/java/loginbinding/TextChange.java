package loginbinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.core.util.Consumer;

/** Hands every change of a field's text to a consumer (the inverse side of a two-way binding). */
final class TextChange implements TextWatcher {
    private final Consumer<String> consumer;

    private TextChange(Consumer<String> consumer) {
        this.consumer = consumer;
    }

    static void bind(TextView view, Consumer<String> consumer) {
        view.addTextChangedListener(new TextChange(consumer));
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override public void afterTextChanged(Editable s) {
        consumer.accept(s.toString());
    }
}
