/*
 * A bottom-sheet dialog that shows the available share targets as a four-column grid.
 * ShareDialogBuilder collects handlers and contents, and build turns them into ShareItem entries
 * through setItems. onViewCreated hands those items to a ShareAdapter. A click on a cell checks
 * that the platform's client is installed, then dispatches that item's handler and content through
 * ShareManager and closes the dialog. Window size, gravity and dim are applied on every resume.
 */
package com.brarono.edu.ushare;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.brarono.edu.R;
import com.brarono.edu.util.ScreenUtil;
import com.superrecycleview.superlibrary.adapter.BaseMultiItemRecycleViewAdapter;
import com.superrecycleview.superlibrary.recycleview.SpaceItemDecoration;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.lang.reflect.Field;
import java.util.List;

/**
 *
 * Description: 分享界面 分享widget 的单元
 */

public class ShareDialog extends DialogFragment implements BaseMultiItemRecycleViewAdapter.OnItemClickListener {

    /**
     * Kept until the view is destroyed and called after the framework's own dismiss handling.
     */
    private DialogInterface.OnDismissListener dismissListener;

    /**
     * Must be set before onViewCreated, because the adapter is created from it there; build does
     * this.
     */
    private List<ShareItem> items;
    private ShareAdapter adapter;
    private ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void onItemSelected(int position);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Gives the fragment an empty argument bundle so it can be recreated by the fragment manager.
     */
    public static ShareDialog newInstance() {
        ShareDialog fragment = new ShareDialog();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }

    }

    /**
     * Drops the listener with the view, so a dismiss after this point is not forwarded.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dismissListener = null;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A frameless style lets the layout and adjustWindow control the whole dialog appearance.
        setStyle(STYLE_NO_FRAME, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on resume because the dialog window exists by then, and the settings are applied
        // again each time the fragment returns.
        adjustWindow();
    }

    private void adjustWindow() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Touching outside the panel dismisses it, and the panel sits full width at the bottom
            // of the screen.
            dialog.setCanceledOnTouchOutside(true);
            getDialog().getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER);
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // A fixed 90 dp height, converted to pixels for the current screen density.
            params.height = ScreenUtil.getInstance().dpToPx(getContext(),90);

            // Darkens the content behind the panel by 55 percent; FLAG_DIM_BEHIND above is needed
            // for this to take effect.
            params.dimAmount = 0.55f;

            dialog.getWindow().setAttributes(params);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.share_board, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SuperRecyclerView rView = view.findViewById(R.id.rcy_view);
        rView.setLayoutManager(new GridLayoutManager(getContext(), 4));

        // The same 14 dp spacing is passed for all three spacing arguments.
        rView.addItemDecoration(new SpaceItemDecoration(ScreenUtil.getInstance().dpToPx(getContext(),14),ScreenUtil.getInstance().dpToPx(getContext(),14),ScreenUtil.getInstance().dpToPx(getContext(),14)));
        // The adapter reads items as they are at this point; a later setItems does not reach it.
        adapter = new ShareAdapter(getContext(), items);
        adapter.setOnItemClickListener(this);
        rView.setAdapter(adapter);

        // The board is a fixed list, so pull-to-refresh and load-more are turned off.
        rView.setRefreshEnabled(false);
        rView.setLoadMoreEnabled(false);

        ImageView closeIv = view.findViewById(R.id.close_iv);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
            }
        });
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // The two fields belong to the direct superclass, so this path only works while
        // ShareDialog is not subclassed. Any reflection failure drops to the framework show below.
        try {
            // mark the dialog as shown through reflection, then add it with an own transaction
            Class superCls = getClass().getSuperclass();

            Field field = superCls.getDeclaredField("mDismissed");
            field.setAccessible(true);
            field.set(this, false);

            field = superCls.getDeclaredField("mShownByMe");
            field.setAccessible(true);
            field.set(this, true);

            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            // commit rather than commitAllowingStateLoss, so showing after the activity has saved
            // state still throws here and falls back to super.show.
            ft.commit();
        } catch (Exception e) {
            e.printStackTrace();

            super.show(manager, tag);
        }
    }

    public static class ShareDialogBuilder {

        /**
         * Collects handlers and contents in the order they are added; build passes both lists to
         * ShareItem.buildItems.
         */
        private final ShareConfig config;

        public ShareDialogBuilder(Context context) {
            config = new ShareConfig(context);
            new LoadingDialog(context, 0);
        }

        public Context getContext() {
            return config.context;
        }

        public ShareDialogBuilder addHandlers(ShareHandler... shareHandlers) {
            for (int i = 0; i < shareHandlers.length; i++) {
                config.targets.add(shareHandlers[i]);
            }

            return this;
        }

        /**
         * Adds a Weixin target and a Weixin circle handler that both report to callback; it does
         * not store the callback anywhere else.
         */
        public ShareDialogBuilder withCallback(ShareCallback callback) {
            config.targets.add(new WeixinShareTarget(config.context, callback));
            config.targets.add(new WeixinCircleHandler(config.context, callback));
            return this;
        }

        public ShareDialogBuilder addContents(ShareContent... shareContents) {
            for (int i = 0; i < shareContents.length; i++) {
                config.contents.add(shareContents[i]);
            }

            return this;
        }

        /**
         * 使用分享面板时，同时添加微信、朋友圈的网页分享内容
         *
         * @param title
         * @param description
         * @param url
         * @param image
         */
        public ShareDialogBuilder addWebpage(String title, String description, String url,
                                             ShareContent.ShareImage image) {
            // Creates two webpage contents from the same arguments, one tagged WEIXIN and one
            // tagged CIRCLE, so each Weixin handler can find a matching content.
            config.contents.add(WeixinContent.create(config.context,
                    WeixinContent.ContentType.WEBPAGE, title, description, url, image));
            config.contents.add(WeixinCircleContent.create(config.context,
                    WeixinCircleContent.WeixinCircleContentType.WEBPAGE, title, description, url,
                    image));
            return this;
        }

        public ShareDialog build() {
            ShareDialog dialog = ShareDialog.newInstance();
            // Each build creates a new dialog from everything collected so far; the builder's
            // lists are not cleared.
            dialog.setItems(ShareItem.buildItems(config.targets, config.contents));
            return dialog;
        }

        public ShareDialog show(FragmentActivity activity) {
            ShareDialog dialog = build();
            // The activity's simple class name is used as the fragment tag.
            dialog.show(activity.getSupportFragmentManager(), activity.getClass().getSimpleName());
            return dialog;
        }



        /**
         * Same as show, but registers a listener that hears every cell click before the share is
         * attempted.
         */
        public ShareDialog showWithListener(FragmentActivity activity,ItemClickListener listener) {
            ShareDialog dialog = build();
            dialog.setItemClickListener(listener);
            dialog.show(activity.getSupportFragmentManager(), activity.getClass().getSimpleName());
            return dialog;
        }

    }

    public void setItems(List<ShareItem> items) {
        this.items = items;
    }

    @Override
    public void onItemClick(View view, Object item, int position) {
        // The listener fires before the install check, so it is told about clicks even when the
        // client is missing.
        if (itemClickListener!=null)
            itemClickListener.onItemSelected(position);
        ShareItem shareItem = adapter.data.get(position);

        // The install check uses the content's platform, not the handler's, so item pairs must
        // agree on platform.
        if(PlatformChecker.getInstance().isInstalled(getContext(),shareItem.content.platform))
        {
            ShareManager.getInstance().dispatch(shareItem.target, shareItem.content);
            // Closes only after a dispatch; allowing state loss avoids a crash if the click lands
            // after the activity saved its state.
            dismissAllowingStateLoss();
        }else{
            // When the client is missing, the dialog stays open and only a toast is shown.
            Toast.makeText(getActivity(), "该客户端尚未安装", Toast.LENGTH_SHORT).show();
        }

    }
}
