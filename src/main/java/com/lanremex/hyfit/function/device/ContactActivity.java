/*
 * Two lists work together: contacts is the full list in file order, and shown is the part that
 * matches the search, which filter rebuilds and the adapter displays. Adding goes through the
 * system phone picker, and onActivityResult cleans the number and drops duplicates. Deleting
 * removes the tapped shown entry from contacts and filters again. Nothing is saved until sync.
 * sync writes the file first and only then stores the list and the hash.
 */
package com.lanremex.hyfit.function.device;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SearchView;
import android.widget.TextView;

import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.google.gson.reflect.TypeToken;
import com.lanremex.hyfit.Constans;
import com.lanremex.hyfit.MyApp;
import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.activity.BaseActivity;
import com.lanremex.hyfit.ble.infoutils.BleDataUtils;
import com.lanremex.hyfit.ble.utils.HexUtil;
import com.lanremex.hyfit.databinding.ActivityContactBinding;
import com.lanremex.hyfit.sharedpreferences.SpUtils;
import com.ys.module.dialog.ConfigDialogUtils;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * The contacts kept on the watch: add them from the phone's contacts, remove them (tap), search
 * them. Sync saves the list ("key_select_contact"), writes the contact file (Constans.CONTACT_FILE_PATH)
 * with its MD5 under "key_contact_md5" (the hash the watch reports back), and asks the main screen
 * to send the file (Constans.ACTION_SYNC_CONTACT). The watch keeps up to 100 contacts, or 200 when
 * it says so (BleDataUtils.isSupport200Contact).
 * <p>
 * Contact file: the number of contacts (2 bytes, big-endian), then for each contact its name
 * (UTF-8, NAME_BYTES bytes, cut at a character and padded with zeros) and its number (ASCII,
 * NUMBER_BYTES bytes, padded with zeros).
 */
public class ContactActivity extends BaseActivity {

    /**
     * Each record is 32 + 20 = 52 bytes, so the file is 2 + 52n bytes; for example, 100 contacts
     * give 5202 bytes.
     */
    static final int NAME_BYTES = 32;
    static final int NUMBER_BYTES = 20;
    /**
     * Ties the picker's result to this screen in onActivityResult.
     */
    private static final int REQUEST_PICK_CONTACT = 2001;

    /** One contact as it is kept and sent. */
    public static class Contact {
        public String name;
        public String number;

        public Contact(String name, String number) {
            this.name = name;
            this.number = number;
        }
    }

    private ActivityContactBinding binding;
    private final List<Contact> contacts = new ArrayList<>();
    /**
     * The contacts matching the current query, in list order; its indices are the list rows.
     */
    private final List<Contact> shown = new ArrayList<>();
    private final ContactAdapter adapter = new ContactAdapter();
    private int textColor;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_contact;
    }

    @Override
    protected void bindView() {
        // The content is bound from the base screen's layout, taking its second child.
        binding = ActivityContactBinding.bind(layout.getChildAt(1));
    }

    @Override
    protected void init() {
        boolean isLight = SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT;
        textColor = isLight ? 0xff000000 : 0xffffffff;
        binding.getRoot().setBackgroundResource(isLight ? com.brirolor.skin.R.color.color_bg_page : com.brirolor.skin.R.color.color_bg_page_dark);
        binding.contactBackIv.setImageResource(isLight ? R.mipmap.icon_title_back_light : com.ys.module.R.mipmap.ico_title_back);
        binding.contactSyncIv.setColorFilter(textColor);
        ((TextView) binding.titleRl.getChildAt(1)).setTextColor(textColor);
        binding.contactCancelTv.setTextColor(textColor);
        binding.contactNoDataTv.setTextColor(textColor);

        // null when nothing has been saved yet, and the list then starts empty.
        List<Contact> saved = SpUtils.getShareData("key_select_contact", new TypeToken<List<Contact>>() {
        }.getType());
        if (saved != null) {
            contacts.addAll(saved);
        }
        binding.contactList.setAdapter(adapter);
        // An empty query shows every contact and hides the cancel text.
        filter("");

        binding.contactBackIv.setOnClickListener(v -> finish());
        binding.contactSyncIv.setOnClickListener(v -> sync());
        binding.contactAddLl.setOnClickListener(v -> addContact());
        // setQuery passes the new text to onQueryTextChange, which shows the full list again.
        binding.contactCancelTv.setOnClickListener(v -> binding.contactSearchView.setQuery("", false));
        binding.contactList.setOnItemClickListener((parent, view, position, id) -> {
            // position indexes shown, not contacts. Contact does not override equals, so the
            // remove below drops this exact object and keeps others that share its name.
            Contact contact = shown.get(position);
            new ConfigDialogUtils(this).builder().setTitle(R.string.hint_text).setContent(R.string.contact_delete_text)
                    .setRightBack(which -> {
                        contacts.remove(contact);
                        filter(binding.contactSearchView.getQuery().toString());
                    }).show();
        });
        binding.contactSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                filter(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                filter(newText);
                return true;
            }
        });
    }

    private int maxContacts() {
        return BleDataUtils.isSupport200Contact ? 200 : 100;
    }

    private void filter(String query) {
        shown.clear();
        for (Contact contact : contacts) {
            // Case-sensitive substring match on name or number; an empty query matches everyone.
            if (query.isEmpty() || contact.name.contains(query) || contact.number.contains(query)) {
                shown.add(contact);
            }
        }
        adapter.notifyDataSetChanged();
        binding.contactCancelTv.setVisibility(query.isEmpty() ? View.GONE : View.VISIBLE);
        binding.contactNoDataTv.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void addContact() {
        if (contacts.size() >= maxContacts()) {
            ToastTool.showNormalShort(this, getString(R.string.contact_max_text, maxContacts()));
            return;
        }
        // Picking from phone rows returns the URI of one number, which the query below reads.
        startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), REQUEST_PICK_CONTACT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Covers a cancelled pick, another request, or a result without a URI.
        if (requestCode != REQUEST_PICK_CONTACT || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        String[] columns = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        // try-with-resources closes the cursor and accepts a null one.
        try (Cursor cursor = getContentResolver().query(uri, columns, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String name = cursor.getString(0);
            String number = cursor.getString(1);
            if (number == null) {
                return;
            }
            // Keeps only digits, +, * and #. For example, "(012) 345-67" becomes "01234567".
            number = number.replaceAll("[^0-9+*#]", "");
            // A number already in the list, compared after cleaning, is dropped without a message.
            for (Contact contact : contacts) {
                if (contact.number.equals(number)) {
                    return;
                }
            }
            // A contact without a display name uses its number as its name.
            contacts.add(new Contact(name == null ? number : name, number));
            filter(binding.contactSearchView.getQuery().toString());
        }
    }

    /**
     * Saves the list, writes the contact file and its hash, and has the main screen send it.
     */
    private void sync() {
        if (!isConnect() || !isSync()) {
            return;
        }
        byte[] file = contactFile(contacts);
        File out = new File(Constans.CONTACT_FILE_PATH);
        File dir = out.getParentFile();
        // A failed mkdirs is only logged; the write below then fails and shows the failure toast.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            LogUtils.e("cannot make " + dir);
        }
        try (FileOutputStream stream = new FileOutputStream(out)) {
            stream.write(file);
        } catch (IOException e) {
            LogUtils.e("contact file: " + e.getMessage());
            ToastTool.showNormalShort(this, R.string.toast_sync_contacts_fail);
            return;
        }
        // Reached only after the file is written, so the saved list and hash always describe that
        // file.
        SpUtils.saveJsonData("key_select_contact", contacts);
        SpUtils.saveData("key_contact_md5", md5(file));
        MyApp.getApplication().sendBroadcast(new Intent(Constans.ACTION_SYNC_CONTACT));
        ToastTool.showNormalShort(this, R.string.hint_syncing_contacts);
    }

    static byte[] contactFile(List<Contact> list) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The count goes out high byte first. write(int) keeps the low 8 bits, so 258 gives 0x01
        // then 0x02.
        out.write(list.size() >> 8);
        out.write(list.size());
        for (Contact contact : list) {
            // field always returns exactly the requested size, so the write covers the whole
            // array.
            out.write(field(contact.name.getBytes(StandardCharsets.UTF_8), NAME_BYTES, true), 0, NAME_BYTES);
            // Numbers from the picker hold only ASCII after cleaning, so this encoding keeps every
            // character.
            out.write(field(contact.number.getBytes(StandardCharsets.US_ASCII), NUMBER_BYTES, false), 0, NUMBER_BYTES);
        }
        return out.toByteArray();
    }

    /**
     * The bytes in a field of the given size: cut (for UTF-8 never inside a character) and padded
     * with zeros.
     */
    private static byte[] field(byte[] bytes, int size, boolean utf8) {
        int length = Math.min(bytes.length, size);
        if (utf8) {
            // A byte of the form 10xxxxxx continues a character, so the cut moves back to the
            // character's first byte. Example: 31 ASCII bytes, then a 3-byte character at 31–33;
            // the cut starts at 32, which is a continuation byte, and moves to 31, a lead byte.
            // The field keeps 31 bytes plus one zero. When the whole text fits, length equals
            // bytes.length and nothing moves.
            while (length > 0 && length < bytes.length && (bytes[length] & 0xC0) == 0x80) {
                length--;
            }
        }
        // New arrays are zero-filled, which supplies the padding after the copied bytes.
        byte[] field = new byte[size];
        System.arraycopy(bytes, 0, field, 0, length);
        return field;
    }

    static String md5(byte[] bytes) {
        try {
            // The 16-byte digest becomes a hex string, the form stored under key_contact_md5.
            return HexUtil.encodeHexStr(MessageDigest.getInstance("MD5").digest(bytes));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Serves shown, so it follows the search; filter calls notifyDataSetChanged after each change.
     */
    private class ContactAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return shown.size();
        }

        @Override
        public Object getItem(int position) {
            return shown.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact, parent, false);
            TextView nameTv = view.findViewById(R.id.item_contact_name_tv);
            nameTv.setText(shown.get(position).name);
            nameTv.setTextColor(textColor);
            ((TextView) view.findViewById(R.id.item_contact_number_tv)).setText(shown.get(position).number);
            return view;
        }
    }
}
