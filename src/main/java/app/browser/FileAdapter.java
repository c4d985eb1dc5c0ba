/*
 * Backs the file list in a RecyclerView, drawing rows from the static visibleFiles list, which
 * FileNameFilter replaces with a filtered slice of allFiles. Row and checkbox taps go to
 * FolderClickListener and CheckBoxClickListener, which update the pathStack, totalSize and
 * selectedPaths state held here. Folder navigation changes pathStack and then asks MainActivity to
 * show the folder.
 */
package app.browser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.FileItem;
import app.model.PathHistory;
import app.util.AppConstants;
import app.util.FileSizeUtils;
import app.util.SelectionListener;

import big.joker.movetosdcard.MainActivity;
import big.joker.movetosdcard.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Stack;

public class FileAdapter extends RecyclerView.Adapter<FileAdapter.FileViewHolder> implements Filterable {
    public SelectionListener selectionListener;
    public Context context;
    /**
     * Static, so every adapter instance and both listeners read the same list; it has no
     * initializer and must be assigned before the RecyclerView asks for rows.
     */
    public static ArrayList<FileItem> visibleFiles;
    public ArrayList<FileItem> allFiles;
    public long totalSize = 0;

    public PathHistory history;
    public Stack<String> pathStack;
    public MainActivity activity;

    public FileAdapter(Context context, MainActivity activity, SelectionListener selectionListener) {
        // init
        this.context = context;
        history = new PathHistory();
        history.paths.add(AppConstants.externalRoot);
        // pathStack is the same Stack object as history.paths, not a copy, so a push through
        // either name is seen by both; the constructor leaves one entry, the external storage
        // root.
        pathStack = history.paths;

        this.activity = activity;
        this.selectionListener = selectionListener;
    }

    /**
     * Replaces the top of pathStack instead of pushing, so the stack depth stays the same; a null
     * path is ignored, and an empty stack makes Stack.pop throw EmptyStackException.
     */
    public void navigateTo(String path) {
        if (path != null) {
            pathStack.pop();
            pathStack.push(path);

            // navigation
            activity.showFolder(path);
        }
    }

    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FileViewHolder(LayoutInflater.from(context).inflate(R.layout.file_item, parent, false));
    }

    /**
     * The size shows once SizeCalcTask has measured it; a folder also shows its entry count.
     */
    @Override
    public void onBindViewHolder(FileViewHolder holder, int position) {
        FileItem item = visibleFiles.get(position);
        // The file system is asked on every bind whether the path is a directory; this decides
        // both the icon and whether a count such as "12 items" is shown.
        boolean folder = new File(item.path).isDirectory();
        holder.fileNameView.setText(item.name);
        holder.sizeView.setText(item.size < 0 ? "" : FileSizeUtils.formatSize(item.size));
        holder.countView.setText(folder && item.entryCount >= 0 ? item.entryCount + " items" : "");
        holder.imageTypeView.setImageResource(folder ? R.drawable.folder : R.drawable.file);
        holder.checkBox.setImageResource(item.selected ? R.drawable.checkbox_on : R.drawable.checkbox_off);
    }

    @Override
    public int getItemCount() {
        return visibleFiles.size();
    }

    @Override
    public Filter getFilter() {
        return new FileNameFilter(this);
    }

    // Mỗi một Item layout trong RecylerView.Adapter được gọi là một View Holder.
    public class FileViewHolder extends RecyclerView.ViewHolder {
        public TextView fileNameView, sizeView, countView;
        public ImageView imageTypeView, checkBox;

        // Ở hàm khởi tạo View nhận vào tham số là View
        public FileViewHolder(View itemView) {
            super(itemView);
            fileNameView = itemView.findViewById(R.id.filename);
            sizeView = itemView.findViewById(R.id.size);
            countView = itemView.findViewById(R.id.countfile);

            // check box
            checkBox = itemView.findViewById(R.id.checkbox);

            // image type
            imageTypeView = itemView.findViewById(R.id.imagetype);

            // Listeners are attached once per holder and look up the row position when clicked, so
            // they stay correct after the holder is rebound to another row.
            itemView.setOnClickListener(new FolderClickListener(FileViewHolder.this, FileAdapter.this));
            checkBox.setOnClickListener(new CheckBoxClickListener(FileViewHolder.this, FileAdapter.this));
        }
    }
}
