/*
 * Displays one Definition. A factory stores it as JSON in the fragment arguments, onCreate
 * restores it, and onCreateView fills the en and mm text views and wires a detail button. The
 * button opens ResultActivity with the shown en text. The host activity, reached through
 * getParentActivity, also supplies the definition repository for lookups by key.
 */
package com.ixralio.pro.frragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixralio.pro.R;
import com.ixralio.pro.activity.ResultActivity;
import com.ixralio.pro.models.Definition;
import com.ixralio.pro.view.ButtonStyled;

public class DefinitionFragment extends BaseDefFragment {
    private ButtonStyled btnDetail;
    private Definition mDefinition;
    private ViewGroup rootView;
    private TextView tvDefinitionEn;
    private TextView tvDefinitionMm;

    /**
     * Public and empty so the framework can re-create the fragment; all state comes from the
     * arguments.
     */
    public DefinitionFragment() {
    }

    /**
     * Definition implements neither Serializable nor Parcelable, so it travels as a Gson JSON
     * string under Intent.EXTRA_TEXT. Arguments set here come back with the fragment when it is
     * re-created.
     */
    public static DefinitionFragment create(Definition definition) {
        DefinitionFragment fragment = new DefinitionFragment();
        Bundle args = new Bundle();
        Gson gson = new Gson();
        String json = gson.toJson(definition);
        args.putString(Intent.EXTRA_TEXT, json);
        fragment.setArguments(args);
        return fragment;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment was built by create(); otherwise getArguments()
        // is null and this throws. Gson fills fields directly, so enStyled and mmStyled return as
        // serialized and are not recomputed by the setters.
        String json = getArguments().getString(Intent.EXTRA_TEXT);
        Gson gson = new Gson();
        this.mDefinition = gson.fromJson(json, Definition.class);

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = (ViewGroup) inflater.inflate(R.layout.fragment_definition, container, false);
        this.tvDefinitionEn = this.rootView.findViewById(R.id.tvDefinitionEn);
        this.tvDefinitionMm = this.rootView.findViewById(R.id.tvDefinitionMm);
        this.btnDetail = this.rootView.findViewById(R.id.btnDetail);
        // Shows the en value, decrypted for a Myanmar entry whose en is stored encrypted.
        final String en = mDefinition.getLang() == Definition.SEARCH_LANG.MM ? mDefinition.getEnDecrypted() : mDefinition.getEn();
        tvDefinitionEn.setText(en);
        // mm is rendered as HTML; when it is null the view keeps its layout text.
        if (mDefinition.getMm() != null) {
            tvDefinitionMm.setText(Html.fromHtml(mDefinition.getMm()));
        }
        this.btnDetail.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The detail screen receives only the shown en string under EXTRA_TEXT, not the
                // whole definition.
                Intent resultIntent = new Intent(getParentActivity(), ResultActivity.class);
                resultIntent.putExtra(Intent.EXTRA_TEXT, en);
                getParentActivity().startActivity(resultIntent);
            }
        });
        return this.rootView;
    }

    /**
     * Looks a definition up by primary key through the host activity's repository; the fragment
     * must be attached to a ResultListFragmentActivity.
     */
    Definition getDefinition(int pk) {
        return getParentActivity().getDefinitionRepository().findById(pk);
    }
}
