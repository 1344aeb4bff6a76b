package live.app.upstdconline.adapters;

import android.view.View;
import android.widget.TextView;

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
        // Forwards every captured value, plus the clicked view, to that static helper in the same
        // order; the argument order must match the helper's parameter list.
        RoomCategoryAdapterViewHolder$openSpinnerList$onItemSelect$1._lambda$NLVt79ubK5AI7zE3UW8USeJkyH4(holder, text, first, second, third, room, fourth, fifth, sixth, select, it);
    }
}
