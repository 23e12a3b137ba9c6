package in.zeta.android.ui.widgets;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import in.zeta.android.commons.util.LetterTileProvider;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.contacts.model.ContactItem;

import java.io.IOException;
import java.io.InputStream;

import timber.log.Timber;

/**
 * Round avatar of a payee: a contact's photo, a picture loaded from a URL, or a letter tile.
 */
public class SendMoneyAvatarView extends CircleImageView {

    public SendMoneyAvatarView(Context context) {
        super(context);
    }

    public SendMoneyAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SendMoneyAvatarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Shows the contact's photo from the address book. A contact without a photo gets a letter
     * tile built from its name, or from its number when it has no name (a typed number).
     */
    public void setAvatar(ContactItem contact) {
        Bitmap photo = loadContactPhoto(contact.getContactId());
        if (photo != null) {
            setImageBitmap(photo);
        } else {
            setAvatar(new LetterTileProvider().createIcon(StringUtils.isBlank(contact.getContactName())
                    ? contact.getContactNumber() : contact.getContactName(), getContext()));
        }
    }

    public void setAvatar(Drawable avatar) {
        setImageDrawable(avatar);
    }

    /**
     * Loads the picture at url, showing placeholder until it arrives. A blank url shows only the
     * placeholder.
     */
    public void setAvatarUrl(String url, int placeholder) {
        if (StringUtils.isBlank(url)) {
            setImageResource(placeholder);
        } else {
            Glide.with(getContext())
                    .load(url)
                    .placeholder(placeholder)
                    .into(this);
        }
    }

    private Bitmap loadContactPhoto(long contactId) {
        Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
        try (InputStream photoStream = ContactsContract.Contacts.openContactPhotoInputStream(
                getContext().getContentResolver(), contactUri)) {
            return photoStream == null ? null : BitmapFactory.decodeStream(photoStream);
        } catch (IOException | SecurityException e) {
            Timber.w(e, "Unable to read the photo of contact %s", contactId);
            return null;
        }
    }
}
