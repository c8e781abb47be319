/*
 * Bridges page-side JavaScript calls to a network video device SDK and a playback SDK, and also
 * shows a simple alert and a sliding demo label. jsmethod_addSurfaceView creates the video view.
 * jsmethod_loginDevice then logs in, takes a free player port, binds that port to the view's
 * surface, starts the real-time stream, opens the player through prePlay and feeds each raw packet
 * into the player from a data callback. The login handle, stream handle, player port and surface
 * view are fields shared by these steps. jsmethod_addSurfaceView has to run before login for any
 * video to appear.
 */
package com.dorrobex.dhuamodulesdk;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.company.NetSDK.CB_fDisConnect;
import com.company.NetSDK.CB_fRealDataCallBackEx;
import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_DEVICEINFO_Ex;
import com.company.PlaySDK.IPlaySDK;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONException;
import org.json.JSONObject;

// 这里继承SurfaceHolder.Callback来保证surface已经创建完成
public class APIDHuaModuleSDK extends UZModule implements SurfaceHolder.Callback {
    /**
     * The only dataType the real-data callback forwards to the decoder; packets of every other
     * type are dropped.
     */
    private final int RAW_AUDIO_VIDEO_MIX_DATA = 0;
    private AlertDialog.Builder mAlert;
    /**
     * Assigned from PLAYGetFreePort after each successful login, before the surface callback is
     * added, so surfaceCreated, prePlay and the data callback all use this same port.
     */
    int free_port = 0;// 播放sdk 端口
    /**
     * Nonzero means a session exists; loginDevice tests it to tear the previous session down
     * first.
     */
    private long mLoginHandle;// 登录句柄
    private long mRealHandle;// 实时预览句柄
    private CB_fRealDataCallBackEx mRealDataCallBackEx;
    /**
     * 2 * 1024 * 1024 = 2,097,152 bytes, the buffer size handed to PLAYOpenStream.
     */
    private final int STREAM_BUF_SIZE = 2 * 1024 * 1024;// 数据缓存区大小
    private Handler mHandler;
    boolean isRecording = false;// 是否在录像
    boolean isOpenSound = true;
    /**
     * Both flags are set back to true on every successful login just before prePlay reads them.
     */
    boolean isDelayPlay = true;

    private MySurfaceView mSurfaceView;
    private MyTextView mMyTextView;
    /**
     * -1 means no volume has been captured yet: the first prePlay with sound stores the player's
     * current volume here, and later ones apply the stored value.
     */
    int mCurVolume = -1;

    public APIDHuaModuleSDK(UZWebView webView) {
        super(webView);
        // Bound to the looper of the thread that builds the module; the disconnect callback posts
        // to it.
        mHandler = new Handler(Looper.myLooper());
    }

    /**
     * Only one alert exists at a time: while mAlert is non-null, further calls return without
     * showing anything or calling back. Pressing the button returns {buttonIndex: 1} to the page.
     */
    public void jsmethod_showAlert(final UZModuleContext moduleContext) {
        if (mAlert == null) {
            String showMsg = moduleContext.optString("msg");
            mAlert = new AlertDialog.Builder(context());
            mAlert.setTitle("这是标题");
            mAlert.setMessage(showMsg);
            mAlert.setCancelable(false);
            mAlert.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Clearing the builder is what lets the next showAlert open a new dialog.
                    mAlert = null;
                    JSONObject ret = new JSONObject();
                    try {
                        ret.put("buttonIndex", 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    moduleContext.success(ret, true);
                }
            });
            mAlert.show();
        }
    }

    /**
     * Logs in with ip_address, port, username and password and reports the outcome once. With a
     * surface view it also starts the stream and player, and reports success only when both
     * started; otherwise it reports err {msg} for a player failure or err {code} from
     * GetLastError.
     */
    public void jsmethod_loginDevice(final UZModuleContext moduleContext) {
        // 获取登录参数
        String ip_address = moduleContext.optString("ip_address");
        String port = moduleContext.optString("port");
        String username = moduleContext.optString("username");
        String password = moduleContext.optString("password");
        // A new login first releases the stream, player port and login of the one before.
        if (0 != mLoginHandle) {
            INetSDK.StopRealPlayEx(mRealHandle);
            IPlaySDK.PLAYStop(free_port);
            IPlaySDK.PLAYCloseStream(free_port);
            IPlaySDK.PLAYReleasePort(free_port);
            INetSDK.Logout(mLoginHandle);
        }
        //初始化sdk库
        INetSDK.Init(new DeviceDisConnect());
        //登陆设备返回参数
        NET_DEVICEINFO_Ex mDeviceInfo = new NET_DEVICEINFO_Ex();
        int mLoginType = 20;
        Integer error = 0;
        //登陆设备
        mLoginHandle = INetSDK.LoginEx2(ip_address, Integer.parseInt(port), username, password, mLoginType, null, mDeviceInfo, error);
        // 登入成功
        if (0 != mLoginHandle) {
            free_port = IPlaySDK.PLAYGetFreePort();
            // Without a view the login still counts as success, but no stream is started.
            if (mSurfaceView == null) {
                JSONObject ret = new JSONObject();
                moduleContext.success(ret, true);
            } else {
                SurfaceHolder holder = mSurfaceView.getHolder();
                // Registering the module makes surfaceCreated bind the player port to the view
                // once its surface exists.
                holder.addCallback(this);
                // A surface created before this call has had its created event already.
                if (holder.getSurface() != null && holder.getSurface().isValid()) {
                    surfaceCreated(holder);
                }
                // The stream is started before the player is opened; if prePlay fails it is
                // stopped again, while the login is kept.
                mRealHandle = INetSDK.RealPlayEx(mLoginHandle, 0, 3);
                isOpenSound = true;
                isDelayPlay = true;
                boolean prePlayResult = prePlay(mSurfaceView, free_port, moduleContext);
                if (!prePlayResult) {
                    INetSDK.StopRealPlayEx(mRealHandle);
                    reportError(moduleContext, "msg", "播放失败");
                } else {
                    // A zero stream handle is reported as an error even though the player is
                    // already open.
                    if (mRealHandle != 0) {
                        mRealDataCallBackEx = new CB_fRealDataCallBackEx() {

                            @Override
                            public void invoke(long rHandle, int dataType, byte[] buffer, int bufSize, int param) {
                                switch (dataType) {
                                    case RAW_AUDIO_VIDEO_MIX_DATA:
                                        // 解码
                                        IPlaySDK.PLAYInputData(free_port, buffer, buffer.length);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        };
                        // After this call each received packet reaches the callback above and,
                        // when it is mixed audio-video data, goes to the player on free_port.
                        INetSDK.SetRealDataCallBackEx(mRealHandle, mRealDataCallBackEx, 1);
                        moduleContext.success(new JSONObject(), true);
                    } else {
                        reportError(moduleContext, "code", INetSDK.GetLastError());
                    }
                }
            }
        } else {
            reportError(moduleContext, "code", INetSDK.GetLastError());
        }
    }

    /**
     * Reports a failed login or play to the page as err {key: value}.
     */
    private void reportError(UZModuleContext moduleContext, String key, Object value) {
        JSONObject err = new JSONObject();
        try {
            err.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        moduleContext.error(new JSONObject(), err, true);
    }

    /**
     * Places the shared surface view. optInt yields 0 for missing keys, and a 0 width or height
     * becomes MATCH_PARENT. x and y are applied as margins on both opposite sides. For example,
     * x=10, y=20, w=0, h=300 gives a view as wide as the parent minus 20 and 300 high, starting 20
     * from the top.
     */
    public void jsmethod_addSurfaceView(UZModuleContext moduleContext) {
        int x = moduleContext.optInt("x");
        int y = moduleContext.optInt("y");
        int w = moduleContext.optInt("w");
        int h = moduleContext.optInt("h");
        if (w == 0) w = RelativeLayout.LayoutParams.MATCH_PARENT;
        if (h == 0) h = RelativeLayout.LayoutParams.MATCH_PARENT;
        if (mSurfaceView == null) {
            mSurfaceView = new MySurfaceView(context());
        }
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(w, h);
        rlp.leftMargin = x;
        rlp.topMargin = y;
        rlp.rightMargin = x;
        rlp.bottomMargin = y;
        insertViewToCurWindow(mSurfaceView, rlp);
    }

    /**
     * Same sizing as jsmethod_addSurfaceView, but margins apply only on the left and top. The
     * label slides in from one parent width to the right to its place over 500 ms.
     */
    public void jsmethod_addView(UZModuleContext moduleContext) {
        int x = moduleContext.optInt("x");
        int y = moduleContext.optInt("y");
        int w = moduleContext.optInt("w");
        int h = moduleContext.optInt("h");
        if (w == 0) w = RelativeLayout.LayoutParams.MATCH_PARENT;
        if (h == 0) h = RelativeLayout.LayoutParams.MATCH_PARENT;
        if (mMyTextView == null) {
            mMyTextView = new MyTextView(context());
        }
        /** 设置X轴动画 **/
        int FROM_TYPE = TranslateAnimation.RELATIVE_TO_PARENT;
        Animation X_anim = new TranslateAnimation(
                FROM_TYPE, 1f, FROM_TYPE, 0f,
                FROM_TYPE, 0f, FROM_TYPE, 0f);
        X_anim.setDuration(500);
        mMyTextView.setAnimation(X_anim);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(w, h);
        rlp.leftMargin = x;
        rlp.topMargin = y;
        insertViewToCurWindow(mMyTextView, rlp);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Also called directly from loginDevice when the surface was already valid, so the port is
        // bound whichever way the surface became ready.
        IPlaySDK.InitSurface(free_port, mSurfaceView);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    class MySurfaceView extends SurfaceView {
        public MySurfaceView(Context context) {
            super(context);
        }
    }

    // 连接断开回调;
    public class DeviceDisConnect implements CB_fDisConnect {
        /**
         * Registered through INetSDK.Init on each login; the SDK calls it when a device connection
         * drops.
         */
        @Override
        public void invoke(long loginHandle, String deviceIp, int devicePort) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    /**
     * Opens the player stream, starts playback on the view, and then optionally turns on shared
     * sound, sets the volume and sets the delay. A failure at any step undoes the earlier steps: a
     * play failure closes the stream, and a sound failure stops and closes it. Returns true only
     * when playback started.
     */
    public boolean prePlay(SurfaceView surfaceView, int mPlayPort, UZModuleContext moduleContext) {
        boolean result = false;
        // Nonzero return means success. A null header with length 0 opens a stream fed later
        // through PLAYInputData.
        boolean isOpened = IPlaySDK.PLAYOpenStream(mPlayPort, null, 0, STREAM_BUF_SIZE) != 0;
        if (isOpened) {
            boolean isPlaying = IPlaySDK.PLAYPlay(mPlayPort, surfaceView) != 0;
            if (!isPlaying) {
                IPlaySDK.PLAYCloseStream(mPlayPort);
            } else {
                if (isOpenSound) {
                    boolean isSuccess = IPlaySDK.PLAYPlaySoundShare(mPlayPort) != 0;
                    if (!isSuccess) {
                        IPlaySDK.PLAYStop(mPlayPort);
                        IPlaySDK.PLAYCloseStream(mPlayPort);
                        return result;
                    }
                    //设置音量
                    if (-1 == mCurVolume) {
                        mCurVolume = IPlaySDK.PLAYGetVolume(mPlayPort);
                    } else {
                        IPlaySDK.PLAYSetVolume(mPlayPort, mCurVolume);
                    }
                }
                if (isDelayPlay) {
                    IPlaySDK.PLAYSetDelayTime(mPlayPort, 500, 1000);
                }
                result = true;
            }
        }
        return result;
    }

    /**
     * Fixed demo label: opaque pink background, black centered text.
     */
    class MyTextView extends TextView {
        @SuppressLint("SetTextI18n")
        public MyTextView(Context context) {
            super(context);
            setBackgroundColor(0xfff0cfd0);
            setText("我是自定义View");
            setTextColor(0xff000000);
            setGravity(Gravity.CENTER);
        }

    }

}
