package com.baidu.dynamicloader.model;

/**
 * 已启动的插件Service：其类与实例。
 */
public class ServiceHolder {

	/**
	 * Both stay null until the caller that starts the service sets them.
	 */
	private Class<?> serviceClass;
	private Object instance;

	public Class<?> getServiceClass() {
		return serviceClass;
	}

	public void setServiceClass(Class<?> serviceClass) {
		this.serviceClass = serviceClass;
	}

	public Object getInstance() {
		return instance;
	}

	public void setInstance(Object instance) {
		this.instance = instance;
	}
}
