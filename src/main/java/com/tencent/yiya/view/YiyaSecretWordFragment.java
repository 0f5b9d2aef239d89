package com.tencent.yiya.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import TIRI.SecretWordPair;

import com.tencent.qlauncher.home.Launcher;
import com.tencent.yiya.manager.YiyaManager;
import com.tencent.yiya.request.RequestFactory;

/**
 * Teaching a secret word: the secret word and the real words it stands for (one of them filled in
 * from the message the menu was opened on, per the arguments secret_word_key / real_word_key);
 * confirming sends the pair to the assistant's server and closes the page.
 */
public class YiyaSecretWordFragment extends Fragment implements View.OnClickListener
{
    private EditText secretWord;
    private EditText realWord;
    private Button confirm;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        LinearLayout page = new LinearLayout(getActivity());
        page.setOrientation(LinearLayout.VERTICAL);
        page.setClickable(true);
        secretWord = new EditText(getActivity());
        realWord = new EditText(getActivity());
        Bundle args = getArguments();
        if (args != null)
        {
            secretWord.setText(args.getString("secret_word_key"));
            realWord.setText(args.getString("real_word_key"));
        }
        confirm = new Button(getActivity());
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(this);
        page.addView(secretWord);
        page.addView(realWord);
        page.addView(confirm);
        return page;
    }

    @Override
    public void onClick(View v)
    {
        String secret = secretWord.getText().toString().trim();
        String real = realWord.getText().toString().trim();
        YiyaManager manager = getActivity() instanceof Launcher ? ((Launcher) getActivity()).getYiyaManager() : null;
        if (manager != null && secret.length() > 0 && real.length() > 0)
        {
            SecretWordPair pair = new SecretWordPair();
            pair.sSecretWord = secret;
            pair.sRealWord = real;
            manager.sendRequest(2, RequestFactory.buildSecretWordRequest(pair, real));
        }
        getFragmentManager().popBackStack();
    }
}
