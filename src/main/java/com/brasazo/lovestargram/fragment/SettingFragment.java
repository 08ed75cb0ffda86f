/*
 * Shows the user's saved nickname, email and profile photo with a banner and six menu icons, and
 * turns taps into screen launches, an email compose intent or an account deletion request.
 * onCreateView inflates the layout, init looks up the views and attaches click handlers, and
 * dataSetting fills them from shared preferences and remote images. init must run first because
 * dataSetting writes into the view fields it sets. onResume calls dataSetting again, and the
 * deletion reply arrives later through the volley listener interfaces.
 */
package com.brasazo.lovestargram.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.brasazo.lovestargram.R;
import com.brasazo.lovestargram.activity.EditActivity;
import com.brasazo.lovestargram.activity.NoticeActivity;
import com.brasazo.lovestargram.activity.TermsActivity;
import com.brasazo.lovestargram.common.DataController;
import com.brasazo.lovestargram.common.Global;
import com.brasazo.lovestargram.common.Util;
import com.brasazo.lovestargram.volley.ErrorListener;
import com.brasazo.lovestargram.volley.SuccessListener;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingFragment extends Fragment
{
    private View rootView;

    private ImageView imgProfile;
    private TextView txtNick, txtEmail;
    private LinearLayout llDetail;

    private ImageView imgBanner;

    /**
     * One slot per menu icon; the click handler's branches cover indices 0 to 5, so a longer array
     * would leave the extra icons with no action.
     */
    private ImageView[] imgMenu = new ImageView[6];

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_setting,container,false);
        init(rootView);
        dataSetting();
        return rootView;
    }

    public void init(View view)
    {
        imgProfile = (ImageView)view.findViewById(R.id.img_setting_profile);
        txtNick = (TextView)view.findViewById(R.id.txt_setting_nick);
        txtEmail = (TextView)view.findViewById(R.id.txt_setting_email);
        llDetail = (LinearLayout)view.findViewById(R.id.ll_setting_profile);
        llDetail.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startActivity(new Intent(getContext(), EditActivity.class));
            }
        });

        imgBanner = (ImageView)view.findViewById(R.id.img_setting_banner);
        imgBanner.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Global.BANNER_URL)));
            }
        });

        // menu image ids are consecutive, starting at img_menu_0
        for(int i = 0; i < imgMenu.length; i ++)
        {
            imgMenu[i] = (ImageView)view.findViewById(R.id.img_menu_0 + i);
            // A final copy of i is needed because the anonymous listener can only capture
            // effectively final locals; each listener keeps its own index.
            final int j = i;
            imgMenu[i].setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Index 0 opens notices, 1 to 3 open the same terms screen with a different
                    // type extra, 4 composes an email and 5 requests account deletion.
                    if(j == 0)
                    {
                        startActivity(new Intent(getContext(), NoticeActivity.class));
                    }
                    else if(j == 1)
                    {
                        startActivity(new Intent(getContext(), TermsActivity.class).putExtra("type", "terms1"));
                    }
                    else if(j == 2)
                    {
                        startActivity(new Intent(getContext(), TermsActivity.class).putExtra("type", "terms2"));
                    }
                    else if(j == 3)
                    {
                        startActivity(new Intent(getContext(), TermsActivity.class).putExtra("type", "playing"));
                    }
                    else if(j == 4)
                    {
                        // The second setType replaces the first, so the intent goes out with the
                        // message/rfc822 type.
                        startActivity(new Intent(Intent.ACTION_SEND).setType("plain/Text").putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@support.example"}).setType("message/rfc822"));
                    }
                    else if(j == 5)
                    {
                        delMemberRequest();
                    }
                }
            });
        }

    }

    public void dataSetting()
    {
        txtNick.setText(Util.loadSharedPreferences(getContext(), "nick"));
        txtEmail.setText(Util.loadSharedPreferences(getContext(), "email"));

        // Picks the m default drawable when the stored gender contains the marker text, and the f
        // one for any other stored value.
        if(Util.loadSharedPreferences(getContext(),"gender").contains("남자"))
        {
            // The default is set as background, so it stays visible behind the circular photo
            // while it loads or if loading fails.
            imgProfile.setBackground(getContext().getResources().getDrawable(R.drawable.lobby_defaultm));
        }
        else
        {
            imgProfile.setBackground(getContext().getResources().getDrawable(R.drawable.lobby_defaultf));
        }

        // The stored profile value is appended to the photo host path, and the image is cropped to
        // a circle before being drawn.
        Glide.with(getActivity()).load("http://photos.example/photo/" + Util.loadSharedPreferences(getContext(), "profile"))
                .bitmapTransform(new CropCircleTransformation(getActivity())).into(imgProfile);


        GlideDrawableImageViewTarget imageViewTarget = new GlideDrawableImageViewTarget(imgBanner);
        Glide.with(getContext()).load("http://photos.example/photo/" + Global.BANNER_IMG).into(imageViewTarget);
    }

    public void delMemberRequest()
    {
        // The hosting activity is kept, so the reply can still close it after this fragment has
        // been detached.
        final Activity activity = getActivity();
        DataController.DelMemberRequest(getContext(), new SuccessListener<JSONObject>()
        {
            @Override
            public void onResponse(JSONObject response)
            {
                try
                {
                    // The server message is shown for every parsed reply, and a success code of 0
                    // closes the hosting activity; if msg or success is missing, the JSONException
                    // is only logged, and a missing msg means no toast appears.
                    Toast.makeText(activity, response.getString("msg"), Toast.LENGTH_SHORT).show();
                    if(response.getInt("success") == 0)
                    {
                        activity.finish();
                    }
                }
                catch (JSONException e)
                {
                    Log.e("test", "get e --> " + e.toString());
                }
            }
        }, new ErrorListener()
        {
            @Override
            public void onErrorResponse(String msg)
            {
                Log.e("test", "get msg --> " + msg);
            }
        });
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Re-reads the stored values every time the fragment resumes, including after returning
        // from the activities it starts, so the first display loads twice.
        dataSetting();
    }
}
