/*
 * Wraps calls on a Spring CGLIB proxy with before, after and afterException advice from a Hutool
 * Aspect. Each call is forwarded to the stored target rather than to the proxy instance.
 */
package interceptor2;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import cn.hutool.aop.aspects.Aspect;
import org.springframework.cglib.proxy.MethodInterceptor;
import org.springframework.cglib.proxy.MethodProxy;

/**
 * 基于Cglib的切面方法拦截器
 */
public class CglibInterceptor implements MethodInterceptor, Serializable {
	private static final long SERIAL_VERSION = 1L;

	private final Object target;
	private final Aspect aspect;

	/**
	 * 构造
	 *
	 * @param target 被代理对象
	 * @param aspect 定义前置通知和后置通知的切面类
	 */
	public CglibInterceptor(Object target, Aspect aspect) {
		this.target = target;
		this.aspect = aspect;
	}

	public Object getTarget() {
		return this.target;
	}

	@Override
	public Object intercept(Object obj, Method method, Object[] params, MethodProxy proxy) throws Throwable {
		Object result = null;
		final Object target = this.target;

		boolean isProceed = this.aspect.before(target, method, params);
		if (isProceed) {
			try {
				// Runs the method on target, not on obj, so calls that target makes on itself do
				// not pass through this interceptor.
				result = proxy.invoke(target, params);
			} catch (final Throwable e) {
				// The cause passed to afterException is unwrapped, but the throwable rethrown
				// below is e as caught.
				final Throwable cause = (e instanceof InvocationTargetException) ? ((InvocationTargetException) e).getTargetException() : e;
				if (this.aspect.afterException(target, method, params, cause)) {
					throw e;
				}
			}
		}

		// after runs even when before returned false or the exception was swallowed; in those
		// cases result is still null.
		if (this.aspect.after(target, method, params, result)) {
			return result;
		}
		return null;
	}
}
