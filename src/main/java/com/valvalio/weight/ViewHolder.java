package com.valvalio.weight;

import android.view.View;

/**
 * Holds the views of one row of a CommAdapter; subclasses look their views up in the constructor.
 */
public class ViewHolder {
    /**
     * Final: a holder stays with the one row view it was made for.
     */
    public final View itemView;

    public ViewHolder(View itemView) {
        this.itemView = itemView;
    }
}
