package interceptor2;

import cn.hutool.core.util.ReflectUtil;
import cn.hutool.core.util.ModifierUtil;

import java.io.Serializable;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import cn.hutool.aop.aspects.Aspect;

/**
 * 基于JDK的切面方法拦截器
 */
public class JdkAspectHandler implements InvocationHandler, Serializable {
	private static final long serialVersionUID = 1L;

	private final Object target; // 被代理的对象
	private final Aspect aspect; // 切面

	/**
	 * 构造
	 *
	 * @param target 被代理对象
	 * @param aspect 切面对象
	 */
	public JdkAspectHandler(Object target, Aspect aspect) {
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

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		final Object target = this.target;
		final Aspect aspect = this.aspect;
		// after() runs only when before() returns true. Otherwise the original method is never
		// invoked and the call returns null.
		if (aspect.before(target, method, args)) {
			// 执行原方法
			Object result = null;

			ReflectUtil.setAccessible(method);
			try {
				// When ModifierUtil.isStatic(method) is true, the method is invoked with a null receiver instead
				// of target.
				result = method.invoke(ModifierUtil.isStatic(method) ? null : target, args);
			} catch (final InvocationTargetException e) {
				final Throwable cause = e.getTargetException();
				// The cause is rethrown, not the InvocationTargetException itself. When
				// afterException returns false, the failure is dropped and after() sees a null
				// result.
				if (aspect.afterException(target, method, args, cause)) {
					throw cause;
				}
			}

			if (aspect.after(target, method, args, result)) {
				return result;
			}
		}
		return null;
	}
}
