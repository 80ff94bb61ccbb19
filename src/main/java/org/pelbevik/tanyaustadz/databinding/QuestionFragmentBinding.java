/*
 * Gives typed access to the title field, question field and send button of the fragment_question
 * layout. The inflate overloads build the layout and return its binding, and bind wraps a view
 * already inflated from it; each overload without a component delegates with DataBindingUtil's
 * default component. The views arrive through the constructor from the subclass and stay fixed for
 * the binding's life.
 */
package org.pelbevik.tanyaustadz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.pelbevik.tanyaustadz.R;

public abstract class QuestionFragmentBinding extends ViewDataBinding {
    @NonNull
    public final EditText editTextQuestion;

    @NonNull
    public final EditText editTextTitle;

    @NonNull
    public final Button sendButton;

    /**
     * Keeps the views the subclass found; _localFieldCount is handed to ViewDataBinding to size
     * its observed-field slots.
     */
    protected QuestionFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        EditText editTextQuestion, EditText editTextTitle, Button sendButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editTextQuestion = editTextQuestion;
        this.editTextTitle = editTextTitle;
        this.sendButton = sendButton;
    }

    @NonNull
    public static QuestionFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static QuestionFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // As with LayoutInflater, attachToRoot true adds the new view to root, and false uses root
        // only for layout parameters.
        return ViewDataBinding.<QuestionFragmentBinding>inflateInternal(inflater, R.layout.fragment_question, root, attachToRoot, component);
    }

    @NonNull
    public static QuestionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static QuestionFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent and no attachment, so the caller must add the returned root to a
        // container itself.
        return ViewDataBinding.<QuestionFragmentBinding>inflateInternal(inflater, R.layout.fragment_question, null, false, component);
    }

    public static QuestionFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static QuestionFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The binding returned is the one registered for fragment_question, so a view from another
        // layout does not give this type.
        return (QuestionFragmentBinding)bind(component, view, R.layout.fragment_question);
    }
}
