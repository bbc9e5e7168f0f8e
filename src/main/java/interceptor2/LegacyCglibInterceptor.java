/*
 * Applies a Hutool Aspect's advice around calls on a net.sf.cglib proxy, forwarding each call to
 * the stored target object instead of the proxy instance.
 */
package interceptor2;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import cn.hutool.aop.aspects.Aspect;
import net.sf.cglib.proxy.MethodInterceptor;
import net.sf.cglib.proxy.MethodProxy;

/**
 * 基于Cglib的切面方法拦截器
 */
public class LegacyCglibInterceptor implements MethodInterceptor, Serializable {
	private static final long SERIAL_VERSION = 1L;

	private final Object target;
	private final Aspect aspect;

	/**
	 * 构造
	 *
	 * @param target 被代理对象
	 * @param aspect 定义前置通知和后置通知的切面类
	 */
	public LegacyCglibInterceptor(Object target, Aspect aspect) {
		this.target = target;
		this.aspect = aspect;
	}

	/**
	 * 获取被代理对象
	 *
	 * @return 被代理对象
	 */
	public Object getTarget() {
		return this.target;
	}

	/**
	 * 前置通知返回true时才执行原方法；原方法抛出异常时由异常通知决定是否继续抛出；
	 * 后置通知总会执行，并决定是否返回原方法的结果
	 */
	@Override
	public Object intercept(Object obj, Method method, Object[] params, MethodProxy proxy) throws Throwable {
		// Starts null, so after sees null when before vetoes the call or afterException swallows a
		// failure.
		Object result = null;
		final Object target = this.target;

		boolean isProceed = this.aspect.before(target, method, params);
		if (isProceed) {
			try {
				// Invokes on target, not on the proxy obj, so calls that target makes on itself
				// skip the advice.
				result = proxy.invoke(target, params);
			} catch (final Throwable e) {
				// An InvocationTargetException is unwrapped only for afterException; throw e
				// rethrows the throwable as caught, wrapper included.
				final Throwable cause = (e instanceof InvocationTargetException) ? ((InvocationTargetException) e).getTargetException() : e;
				if (this.aspect.afterException(target, method, params, cause)) {
					throw e;
				}
			}
		}

		if (this.aspect.after(target, method, params, result)) {
			return result;
		}
		// Reached whenever after returns false, whether or not the original method ran.
		return null;
	}
}
