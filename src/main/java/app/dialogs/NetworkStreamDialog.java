/*
 * Builds the network-stream dialog from its layout and wires a spinner of preset user agents that
 * writes into the user-agent field. The Play handler is made before the dialog is shown and
 * attached to the positive button only afterwards. An instance of the class serves only as the
 * spinner's listener and holds the field it fills.
 */
package app.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import app.player.handlers.IdResources;
import app.player.handlers.LayoutResources;

import com.google.android.material.textfield.TextInputEditText;

/**
 * The network-stream dialog (drawer item network_streem): an address with optional cookie,
 * referer, origin, user agent (typed or picked from the spinner) and title. Play
 * (AddLinkClickListener) opens PlayerActivity with it; an empty address keeps the dialog open.
 */
public final class NetworkStreamDialog implements AdapterView.OnItemSelectedListener {
    /**
     * AGENT_NAMES and AGENTS are parallel by index, five entries each: spinner position i shows
     * AGENT_NAMES[i] and writes AGENTS[i]. "Custom" at index 0 maps to null.
     */
    private static final String[] AGENT_NAMES = {"Custom", "Chrome (Android)", "Chrome (Windows)", "Firefox", "VLC"};
    private static final String[] AGENTS = {null,
            "Mozilla/5.0 (Linux; Android 13) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0 Mobile Safari/537.36",
            "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0 Safari/537.36",
            "Mozilla/5.0 (X11; Linux x86_64; rv:121.0) Gecko/20100101 Firefox/121.0",
            "VLC/3.0.20 LibVLC/3.0.20"};

    /**
     * The field that onItemSelected overwrites with a preset agent.
     */
    public final TextInputEditText userAgentInput;

    /**
     * Private, so show makes the only instances, one per dialog, each tied to that dialog's
     * user-agent field.
     */
    private NetworkStreamDialog(TextInputEditText userAgentInput) {
        this.userAgentInput = userAgentInput;
    }

    public static AlertDialog show(Context context) {
        View view = LayoutInflater.from(context).inflate(LayoutResources.dialog_network_stream, null, false);
        TextInputEditText userAgent = (TextInputEditText) view.findViewById(IdResources.ua);
        Spinner agents = (Spinner) view.findViewById(IdResources.user_agent_spinner);
        // Platform spinner layouts: a one-line item for the closed spinner and a dropdown row for
        // the open list.
        ArrayAdapter<String> names = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, AGENT_NAMES);
        names.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        agents.setAdapter(names);
        // A Spinner reports its first selection, position 0, once laid out; because AGENTS[0] is
        // null, that first call leaves the field empty.
        agents.setOnItemSelectedListener(new NetworkStreamDialog(userAgent));

        // The positive button gets a null listener here; its real click handler is attached once
        // the dialog is showing.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("Network Stream")
                .setView(view)
                .setPositiveButton("Play", null)
                .setNegativeButton("Cancel", null)
                .create();
        // Gets every input field, the spinner and the dialog itself; building it here lets the
        // button handler below call it.
        AddLinkClickListener play = new AddLinkClickListener(
                (TextInputEditText) view.findViewById(IdResources.url), context,
                (TextInputEditText) view.findViewById(IdResources.cookie),
                (TextInputEditText) view.findViewById(IdResources.ref),
                (TextInputEditText) view.findViewById(IdResources.origin),
                userAgent,
                (TextInputEditText) view.findViewById(IdResources.title),
                agents, dialog);
        // getButton returns null until the dialog has been shown, so the button is looked up only
        // after this call.
        dialog.show();
        // Set after show() so that an empty address does not close the dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> play.onClick(dialog, DialogInterface.BUTTON_POSITIVE));
        // Returned already showing, so the caller can keep or dismiss it.
        return dialog;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Picking "Custom" keeps whatever the user typed; picking "Firefox" (position 3) replaces
        // the field's text with AGENTS[3].
        if (AGENTS[position] != null) {
            userAgentInput.setText(AGENTS[position]);
        }
    }

    /**
     * No selection means nothing to write, so the field keeps its text.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
