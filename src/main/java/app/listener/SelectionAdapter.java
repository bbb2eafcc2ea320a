/*
 * Tracks the selected rows of a RecyclerView by adapter position. Subclasses read isSelected while
 * binding, and every change rebinds the affected row, or every row for bulk changes.
 */
package app.listener;

import android.util.SparseBooleanArray;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter that keeps which of its positions are selected. Each change rebinds the
 * rows it touches.
 */
public abstract class SelectionAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Only selected positions are stored, because toggling off deletes the entry, so the array's
     * size is the selection count.
     */
    private final SparseBooleanArray selected = new SparseBooleanArray();

    public boolean isSelected(int position) {
        return selected.get(position, false);
    }

    public int getSelectedCount() {
        return selected.size();
    }

    public void select(int position) {
        // Selecting a row that is already selected keeps a single entry and still rebinds it.
        selected.put(position, true);
        notifyItemChanged(position);
    }

    public void toggleSelection(int position) {
        if (isSelected(position)) {
            selected.delete(position);
        } else {
            selected.put(position, true);
        }
        notifyItemChanged(position);
    }

    public void deselectAll() {
        // Every row is rebound because any of them may have been selected.
        selected.clear();
        notifyDataSetChanged();
    }

    /** Rebinds every row, so each bind can bring views that follow the whole selection in step. */
    public void updateSelectAllState() {
        notifyDataSetChanged();
    }

    /** The selected positions in ascending order. */
    public List<Integer> getSelectedPositions() {
        List<Integer> positions = new ArrayList<>();
        for (int i = 0; i < selected.size(); i++) {
            positions.add(selected.keyAt(i));
        }
        return positions;
    }
}
