/*
 * Bridges QQ login to the app through reflection on com.plus.user.QQLoginApi, which is looked up
 * by name at runtime. login creates an API instance and passes it a dynamic proxy of its
 * LoginListener interface, backed by LoginHandler. On success the handler saves the user through
 * UserService; on failure it reports loginError to the callback. onActivityResult forwards
 * activity results to a fresh API instance. Reflection failures are printed, and only login also
 * reports them to the callback.
 */
package app.user.login;

import android.content.Context;
import android.content.Intent;

import app.core.util.Logger;

import com.alibaba.fastjson.JSONObject;
import com.campus.bean.UserInfo;
import com.campus.service.UserService;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class QqLoginManager {
    public static QqLoginManager instance;

    /**
     * 获取实例
     */
    public static QqLoginManager getInstance() {
        if (instance == null) {
            synchronized (QqLoginManager.class) {
                if (instance == null) {
                    instance = new QqLoginManager();
                }
            }
        }
        return instance;
    }

    /**
     * QQ登录结果回调
     */
    public void onActivityResult(int requestCode, int resultCode,Intent data) {

        try {
            // Each call builds a new QQLoginApi through its no-argument constructor, and nothing
            // is kept between calls.
            Class<?> qqClass= Class.forName("com.plus.user.QQLoginApi");
            Object loginObject = qqClass.newInstance();
            Method setLoginListener =  qqClass.getMethod("onActivityResult", new Class[]{int.class,int.class,Intent.class});
            setLoginListener.setAccessible(true);
            setLoginListener.invoke(loginObject,requestCode,resultCode,data);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 开始QQ登录
     */
    public void login(final Context context, final UserService.LoginCallback listener){


        try {
            Class<?> qqClass= Class.forName("com.plus.user.QQLoginApi");
            Object loginObject = qqClass.newInstance();
            Class<?> qqLoginListener= Class.forName("com.plus.user.QQLoginApi$LoginListener");
            LoginHandler loginHandler = new LoginHandler(context, listener);
            // The proxy implements only LoginListener, and each of its method calls is routed to
            // LoginHandler.invoke.
            Object qqListenerProxyObject = Proxy.newProxyInstance(qqLoginListener.getClassLoader(), new Class[]{qqLoginListener}, loginHandler);

            Method login = qqClass.getMethod("login", new Class[]{Context.class, qqLoginListener});
            login.setAccessible(true);
            // A missing class or method, or an exception thrown inside login (wrapped by
            // reflection), reaches the catch below and is reported as loginError.
            login.invoke(loginObject,context,qqListenerProxyObject);

        } catch (Exception e) {
            e.printStackTrace();
            if (null != listener) {
                listener.loginError();
            }
        }

    }

    /**
     * Dispatches listener calls by method name alone: "loginSucess" with a JSONObject first
     * argument, or "loginError". Any other method does nothing and gets null back.
     */
    public class LoginHandler implements InvocationHandler {

        private UserService.LoginCallback listener;
        private Context context;

        public LoginHandler(Context context,UserService.LoginCallback listener){
            this.context = context;
            this.listener = listener;
        }

        @Override
        public Object invoke(Object instance, Method method, Object[] args) {
            try {

                if("loginSucess".equals(method.getName())){
                    // A first argument of another type, or no argument at all, throws here. The
                    // catch below swallows it, and the callback hears nothing.
                    JSONObject json = (JSONObject) args[0];
                    Logger.debug("json===" + json.toJSONString(), new Object[0]);

                    UserInfo userInfo=new UserInfo();
                    // 登录成功
                    userInfo.setUserNote(json.getString("note"));
                    userInfo.setUserIcon(json.getString("icon"));
                    userInfo.setUserName(json.getString("name"));
                    userInfo.setUserGender(json.getString("gender"));

                    UserService userService=new UserService();
                    // In the success case the callback is handed on to UserService, and this
                    // handler calls nothing on it itself.
                    userService.saveUserInfo(context,userInfo,listener);

                }else if("loginError".equals(method.getName()) && null !=listener){
                    // 登录失败
                    listener.loginError();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

    }


}
