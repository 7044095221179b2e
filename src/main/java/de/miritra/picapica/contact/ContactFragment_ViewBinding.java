/*
 * Connects ContactFragment's fields to views found in the source hierarchy and routes four text
 * fields' edits and the send button's clicks to the fragment's handlers. Each listener-bearing
 * view and its watcher are kept in private fields, because unbind nulls the fragment's fields
 * first and still needs to detach exactly those listeners. The constructor runs once per inflated
 * view. unbind may then run once, and a second call throws.
 */
package de.miritra.picapica.contact;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.click.DebouncedClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import de.miritra.picapica.R;

public class ContactFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind. unbind uses this to detect a repeated call.
     */
    private ContactFragment target;

    /**
     * Kept apart from target.firstName so the watcher can still be removed after the fragment
     * field is cleared.
     */
    private View firstNameView;

    private TextWatcher firstNameTextWatcher;

    private View lastNameView;

    private TextWatcher lastNameTextWatcher;

    private View mailView;

    private TextWatcher mailTextWatcher;

    private View messageView;

    private TextWatcher messageTextWatcher;

    private View sendView;

    public ContactFragment_ViewBinding(final ContactFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws with the quoted description if the id is missing or has
        // the wrong type, so layout mismatches fail at bind time.
        target.salutation = Utils.findRequiredViewAsType(source, R.id.salutation, "field 'salutation'", RadioGroup.class);
        // Found and cast in two steps, because the same view reference is also needed to attach
        // the watcher.
        view = Utils.findRequiredView(source, R.id.firstName, "field 'firstName' and method 'onFirstNameChanged'");
        target.firstName = Utils.castView(view, R.id.firstName, "field 'firstName'", EditText.class);
        firstNameView = view;
        // Only onTextChanged forwards, so the handler runs once per edit, including edits made by
        // setText.
        firstNameTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onFirstNameChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(firstNameTextWatcher);
        view = Utils.findRequiredView(source, R.id.lastName, "field 'lastName' and method 'onLastNameChanged'");
        target.lastName = Utils.castView(view, R.id.lastName, "field 'lastName'", EditText.class);
        lastNameView = view;
        lastNameTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onLastNameChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(lastNameTextWatcher);
        view = Utils.findRequiredView(source, R.id.mail, "field 'mail' and method 'onMailChanged'");
        target.mail = Utils.castView(view, R.id.mail, "field 'mail'", EditText.class);
        mailView = view;
        mailTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onMailChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(mailTextWatcher);
        // Phone is bound without a watcher, so no handler runs when its text changes.
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.message, "field 'message' and method 'onMessageChanged'");
        target.message = Utils.castView(view, R.id.message, "field 'message'", EditText.class);
        messageView = view;
        messageTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onMessageChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(messageTextWatcher);
        target.copy = Utils.findRequiredViewAsType(source, R.id.copy, "field 'copy'", CheckBox.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.send, "field 'send' and method 'onSendClick'");
        target.send = Utils.castView(view, R.id.send, "field 'send'", Button.class);
        sendView = view;
        // Send clicks reach onSendClick only through onDebouncedClick.
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View p0) {
                target.onSendClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Local copy, because the field is nulled before the fragment's fields are cleared.
        ContactFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears view references so the fragment does not hold on to a destroyed hierarchy.
        target.salutation = null;
        target.firstName = null;
        target.lastName = null;
        target.mail = null;
        target.phone = null;
        target.message = null;
        target.copy = null;
        target.progress = null;
        target.send = null;

        ((TextView) firstNameView).removeTextChangedListener(firstNameTextWatcher);
        firstNameTextWatcher = null;
        firstNameView = null;
        ((TextView) lastNameView).removeTextChangedListener(lastNameTextWatcher);
        lastNameTextWatcher = null;
        lastNameView = null;
        ((TextView) mailView).removeTextChangedListener(mailTextWatcher);
        mailTextWatcher = null;
        mailView = null;
        ((TextView) messageView).removeTextChangedListener(messageTextWatcher);
        messageTextWatcher = null;
        messageView = null;

        // Removing the click listener stops late clicks from reaching onSendClick after unbind.
        sendView.setOnClickListener(null);
        sendView = null;
    }
}
