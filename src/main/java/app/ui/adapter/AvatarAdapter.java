/*
 * Feeds a grid of profile-picture choices to a RecyclerView: a camera tile, then a gallery tile,
 * then one tile per avatar. The camera and gallery tiles pass their clicks to the CameraListener
 * and GalleryListener given to the constructor, through CameraClickListener and
 * GalleryClickListener. Avatar tiles go through AvatarClickListener, which writes selectedFlags
 * and selectedIndex on this adapter and then refreshes it. Each holder keeps a reference to this
 * adapter so those listeners can reach its fields.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.AvatarGridItemBinding;
import app.ui.binding.CameraAvatarItemBinding;

import com.brivania.callbreak.R;
import com.brivania.callbreak.models.Avatar;
import com.utils.PreferenceManager;

import java.util.ArrayList;

public class AvatarAdapter extends RecyclerView.Adapter {

    public ArrayList<Avatar> avatars;
    public CameraListener cameraListener;
    public GalleryListener galleryListener;
    public Context context;
    /**
     * Index into avatars of the last clicked avatar tile, written by AvatarClickListener; it
     * starts at 0 whether or not the stored picture matched an avatar.
     */
    public int selectedIndex=0;


    /**
     * One flag per avatar, indexed like avatars rather than like adapter positions; at most one is
     * true, and all stay false when no avatar matches the stored picture.
     */
    public boolean[] selectedFlags;

    public AvatarAdapter(Context context, ArrayList<Avatar> avatars, CameraListener cameraListener, GalleryListener galleryListener) {
        this.avatars= avatars;
        this.context=context;
        this.cameraListener=cameraListener;
        this.galleryListener=galleryListener;
        // The array is sized once here, so the avatars list must keep this size or the flag
        // lookups during binding go out of range.
        selectedFlags=new boolean[avatars.size()];
        for (int i=0;i<this.avatars.size();i++){
            // Only the first avatar whose image string appears inside the stored user picture
            // value is marked, and the loop then stops; if that value contains the third avatar's
            // image, selectedFlags[2] becomes true.
            if(PreferenceManager.getUserPicture().contains(avatars.get(i).getAvatarImage())){
                selectedFlags[i]=true;
                break;
            }
        }
    }

    // Position 0 is the camera tile, position 1 the gallery tile, the rest are avatars.
    @Override
    public int getItemViewType(int position) {
        if(position==0)
            return 1;
        else if(position==1)
            return 2;
        else
            return 3;
    }

    /**
     * The camera and gallery tiles share one layout; the gallery tile gets its own image at bind
     * time, while the camera tile keeps the layout's image.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType==1) {
            CameraAvatarItemBinding binding = CameraAvatarItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new CameraHolder(binding);
        }
        else if(viewType==2) {
            CameraAvatarItemBinding binding = CameraAvatarItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new GalleryHolder(binding);
        }
        else {
            AvatarGridItemBinding binding = AvatarGridItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new AvatarHolder(binding);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This branches on position rather than on holder type, so it must stay in step with
        // getItemViewType or the casts below fail.
        if(position==0) {
            CameraHolder cameraHolder = (CameraHolder) holder;
            cameraHolder.binding.root.setOnClickListener(new CameraClickListener(cameraHolder));
        }
        else if(position==1) {
            GalleryHolder galleryHolder = (GalleryHolder) holder;
            galleryHolder.binding.avatarImage.setImageResource(R.drawable.btn_gallery);
            galleryHolder.binding.root.setOnClickListener(new GalleryClickListener(galleryHolder));
        }
        else {
            AvatarHolder avatarHolder = (AvatarHolder) holder;
            // Positions are shifted by the two fixed tiles, so position 5 shows avatars[3] and
            // reads selectedFlags[3].
            Avatar avatar = avatars.get(position-2);
            avatarHolder.binding.setSelected(avatarHolder.adapter.selectedFlags[position-2]);
            PreferenceManager.loadCircleImageWithLoader(avatarHolder.binding.avatarImage,PreferenceManager.resolveUrl(avatar.getAvatarImage()),avatarHolder.binding.progressBar);

            // Applies the selected state now instead of on the next frame, so a recycled tile does
            // not briefly show the previous avatar's selection.
            avatarHolder.binding.executePendingBindings();
            // The listener receives the avatar index, not the adapter position.
            avatarHolder.binding.root.setOnClickListener(new AvatarClickListener(avatarHolder, position-2));
        }
    }
    @Override
    public int getItemCount() {
        // Two extra rows hold the camera and gallery tiles, so an empty avatar list still shows
        // both of them.
        return avatars.size()+2;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Called by CameraClickListener after the click sound has played.
     */
    public interface CameraListener{
        void onCameraClicked();
    }
    public interface GalleryListener{
        void onGalleryClicked();
    }


    public class AvatarHolder extends RecyclerView.ViewHolder {
        public AvatarGridItemBinding binding;
        // Owning adapter, reached by the click listeners
        final AvatarAdapter adapter = AvatarAdapter.this;
        public AvatarHolder(AvatarGridItemBinding binding) {
            super(binding.root);
            this.binding = binding;
        }
    }

    public class GalleryHolder extends RecyclerView.ViewHolder {
        public CameraAvatarItemBinding binding;
        // Owning adapter, reached by the click listeners
        final AvatarAdapter adapter = AvatarAdapter.this;
        public GalleryHolder(CameraAvatarItemBinding binding) {
            super(binding.root);
            this.binding = binding;
        }
    }

    public class CameraHolder extends RecyclerView.ViewHolder {
        public CameraAvatarItemBinding binding;
        // Owning adapter, reached by the click listeners
        final AvatarAdapter adapter = AvatarAdapter.this;
        public CameraHolder(CameraAvatarItemBinding binding) {
            super(binding.root);
            this.binding = binding;
        }
    }

}
