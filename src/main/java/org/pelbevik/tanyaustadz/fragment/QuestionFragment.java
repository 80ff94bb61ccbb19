/*
 * Lets the user write a question and send it by email. The title field becomes the subject. The
 * question text is put into an HTML template from resources and sent as the body, to an address
 * from resources.
 */
package org.pelbevik.tanyaustadz.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import org.pelbevik.tanyaustadz.R;
import org.pelbevik.tanyaustadz.databinding.QuestionFragmentBinding;

public class QuestionFragment extends Fragment {

    private QuestionFragmentBinding binding;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retain Across activity recreate
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_question, container, false);

        final View root = binding.getRoot();

        // Intent Untuk Mengirim Email
        binding.sendButton.setOnClickListener(view -> {
            // ACTION_SENDTO with a mailto URI narrows the handlers to email apps.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", getString(R.string.email_address), null));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, binding.editTextTitle.getText().toString());
            // The question is placed into the email_content format string as its argument.
            // Html.fromHtml then turns the template's markup into styled text.
            emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(getString(R.string.email_content, binding.editTextQuestion.getText().toString())));
            // A chooser lets the user pick which email app sends the message each time.
            startActivity(Intent.createChooser(emailIntent, "Send Question"));
        });

        return root;
    }
}
