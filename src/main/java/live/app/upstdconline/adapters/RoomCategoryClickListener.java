package live.app.upstdconline.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import live.app.upstdconline.modals.chooseroooms.ChooseRoom;

/**
 * Captures the arguments of one row's dropdown click so they can be passed on when the click
 * happens.
 */
public final class RoomCategoryClickListener implements View.OnClickListener {

    public final RoomCategoryAdapterViewHolder holder;
    public final String text;
    public final TextView first, second, third;
    public final ChooseRoom room;
    public final TextView fourth, fifth, sixth;
    public final RoomCategoryAdapter.OnItemSelect select;

    public RoomCategoryClickListener(RoomCategoryAdapterViewHolder holder, String text, TextView first, TextView second, TextView third,
                              ChooseRoom room, TextView fourth, TextView fifth, TextView sixth,
                              RoomCategoryAdapter.OnItemSelect selectListener) {
        this.holder = holder;
        this.text = text;
        this.first = first;
        this.second = second;
        this.third = third;
        this.room = room;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.select = selectListener;
    }

    @Override
    public final void onClick(View it) {
        // Opens the persons picker as the holder's persons click does: from one to three persons
        // per chosen room (text), shown in second, with first and third as the rooms and children.
        holder.openSpinnerList(holder.getNumberList(Integer.parseInt(text), 3 * Integer.parseInt(text)), ((AppCompatActivity) second.getContext()).getSupportFragmentManager().beginTransaction(), " Persons", second, first, second, third, room, fourth, fifth, sixth, select);
    }
}
