/*
 * Click listener that captures a room-category row's holder, its TextViews, its ChooseRoom and the
 * selection callback when it is built. On click it forwards them all to the holder's
 * openSpinnerList together with a new fragment transaction.
 */
package live.app.upstdconline.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import live.app.upstdconline.modals.chooseroooms.ChooseRoom;

public final class RoomCategoryClickListener implements View.OnClickListener {

    public final RoomCategoryAdapterViewHolder holder;
    /**
     * Holds the room count as text; it is parsed on every click rather than once here.
     */
    public final String text;
    public final TextView roomsView, personsView, childrenView;
    public final ChooseRoom room;
    public final TextView chargeView, extraView, totalView;
    public final RoomCategoryAdapter.OnItemSelect select;

    public RoomCategoryClickListener(RoomCategoryAdapterViewHolder holder, String text, TextView roomsView, TextView personsView, TextView childrenView,
                              ChooseRoom room, TextView chargeView, TextView extraView, TextView totalView,
                              RoomCategoryAdapter.OnItemSelect selectListener) {
        this.holder = holder;
        this.text = text;
        this.roomsView = roomsView;
        this.personsView = personsView;
        this.childrenView = childrenView;
        this.room = room;
        this.chargeView = chargeView;
        this.extraView = extraView;
        this.totalView = totalView;
        this.select = selectListener;
    }

    /**
     * text must parse as an int: for "2" the bounds passed to getNumberList are 2 and 6, while a
     * non-numeric string throws NumberFormatException. personsView's context must be an
     * AppCompatActivity, or the cast throws ClassCastException.
     */
    @Override
    public final void onClick(View view) {
        // Opens the persons picker as the holder's persons click does: from one to three persons
        // per chosen room (text), shown in personsView.
        holder.openSpinnerList(holder.getNumberList(Integer.parseInt(text), 3 * Integer.parseInt(text)), ((AppCompatActivity) personsView.getContext()).getSupportFragmentManager().beginTransaction(), " Persons", personsView, roomsView, personsView, childrenView, room, chargeView, extraView, totalView, select);
    }
}
