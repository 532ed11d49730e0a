package p12f.exe.pasarelapagos.services.config;

import com.ejie.r01f.businessdelegate.BaseAPI;
import com.ejie.r01f.businessdelegate.BzdConfigException;
import com.ejie.r01f.log.R01FLog;

import java.util.Hashtable;
import java.util.Map;

/**
 * Base de la API para los datos de configuracion del framework Papaya.
 * Mantiene las caches estaticas de los objetos de configuracion.
 */
abstract class BaseConfigAPI
extends BaseAPI {

	/* === estáticos === */
	
	/** Datos de la caché con atributo static para poder ser reutilizado por todos en la aplicación. 
	 * Cada elemento de la hashtable es una instancia de p12f.exe.pasarelapagos.objects.config.FinantialOrgConfig */
	static Map _finantialOrgConfigs;

	/** Datos de la caché con atributo static para poder ser reutilizado por todos en la aplicación. 
	 * Cada elemento de la hashtable es una instancia de p12f.exe.pasarelapagos.objects.config.InstanceConfig */
	static Map _instanceConfigs;

	/** Datos de la caché con atributo static para poder ser reutilizado por todos en la aplicación. 
	 * Cada elemento de la hashtable es una instancia de p12f.exe.pasarelapagos.objects.config.AdminConfig */
	static Map _adminConfigs;
	
	/** Datos de la caché con atributo static para poder ser reutilizado por todos en la aplicación. 
	 * Cada elemento de la hashtable es una instancia de p12f.exe.pasarelapagos.objects.config.GroupConfig */
	static Map _groupConfigs;
	
	/** Datos de la caché con atributo static para poder ser reutilizado por todos en la aplicación. 
	 * Cada elemento de la hashtable es una instancia de p12f.exe.pasarelapagos.objects.config.PaymentTypeConfig */
	static Map _paymentTypeConfigs;
	
	/** Datos de la caché con atributo static para poder ser reutilizado por todos en la aplicación. 
	 * Cada elemento de la hashtable es una instancia de p12f.exe.pasarelapagos.objects.config.UseConfig */
	static Map _useConfigs;
	
	
	/* === Atributos === */
	
	/** Nombre logico del nucleo de configuracion */
	protected String oid = "config";
	
	/**
	 * Metodo que devuelve el delegado del negocio para las tareas de carga de configuracion.
	 * 
	 * @return el delegado del negocio del nucleo de configuracion
	 */
	Object getBzd() throws BzdConfigException {
		// The delegate is looked up under the application code "p12f" and the logical name held in
		// oid, which is "config" unless a subclass changes it. No delegate is kept between calls,
		// so every load in ConfigAPI looks it up again. ConfigAPI casts the result to
		// ConfigLoaderBzd, so whatever is registered under this name must implement that type.
		// Otherwise the loaders fail with ClassCastException, which is wrapped in
		// ConfigLoadException only by loadPaymentTypeConfig.
		return this.getBzd("p12f",this.oid);
	}

	/**
	 * En caso de recuperar la configuracion de una entidad financiera devuelve la que hubiese en cache real.
	 *
	 * @param objectOid String Identificador del objeto al que se accede
	 * @return Object El objeto buscado en la cache estatica global o null si no existe
	 */
	Object getFinantialOrgConfig(String objectOid) {
		// Se registra en el log
		R01FLog.to("p12f.config").info(
				new StringBuffer("CLIENT: Se trata de recuperar de cache la entidad financiera :")
								   .append(objectOid).toString()
		);
	
		// Si no hay tabla
		if(_finantialOrgConfigs == null)
			return null;
	
		// Se busca en la tabla
		return (_finantialOrgConfigs.get(objectOid));
	}
	
	/**
	 * Cachea la configuracion de una entidad financiera.
	 *
	 * @param objectOid String Llave de almacenamiento del objeto en la cache estatica global
	 * @param objCfg Object Configuracion de la entidad financiera
	 */
	static synchronized void cacheFinantialOrgConfig(String objectOid, Object objCfg) {
		// Se registra en el log
		R01FLog.to("p12f.config").info(
				new StringBuffer("CLIENT: Se cachea la entidad financiera : ")
								   .append(objectOid).toString()
		);
	
		// Si no hay tabla se crea
		if(_finantialOrgConfigs == null)
			_finantialOrgConfigs = new Hashtable<Object, Object>();
	
		// Se cachea en la tabla
		_finantialOrgConfigs.put(objectOid, objCfg);
	}

	/**
	 * En caso de recuperar la configuracion de una instancia devuelve la que hubiese en cache real.
	 *
	 * @param objectOid String Identificador del objeto al que se accede
	 * @return Object El objeto buscado en la cache estatica global o null si no existe
	 */
	Object getInstanceConfig(String objectOid) {
		// Se registra en el log
		R01FLog.to("p12f.config").info(
				new StringBuffer("CLIENT: "
								+ " Se trata de recuperar de cache la instancia :")
								   .append(objectOid).toString()
		);
	
		// Si no hay tabla
		if(_instanceConfigs == null)
			return null;
	
		// Se busca en la tabla
		return (_instanceConfigs.get(objectOid));
	}
	
	/**
	 * Cachea la configuracion de una instancia.
	 *
	 * @param objectOid String Llave de almacenamiento del objeto en la cache estatica global
	 * @param objCfg Object Configuracion de la instancia
	 */
	static synchronized void cacheInstanceConfig(String objectOid, Object objCfg) {
		// Se registra en el log
		R01FLog.to("p12f.config").info(
				new StringBuffer("CLIENT: Se cachea la instancia :")
								   .append(objectOid).toString()
		);
	
		// Si no hay tabla se crea
		if(_instanceConfigs == null)
			_instanceConfigs = new Hashtable<Object, Object>();
	
		// Se cachea en la tabla
		_instanceConfigs.put(objectOid, objCfg);
	}

	/**
	 * En caso de recuperar la configuracion de una administracion, se
	 * recupera la que hubiese en cache real.
	 *
	 * @param objectOid String Identificador del objeto al que se accede
	 * @return Object El objeto buscado en la cache estatica global o null si no existe
	 */
	Object getAdminConfig(String objectOid) {
		// Se registra en el log
		R01FLog.to("p12f.config").info(
				new StringBuffer("CLIENT: Se trata de recuperar de cache la administracion : ")
								   .append(objectOid).toString()
		);

		// Si no hay tabla
		if (_adminConfigs == null)
			return null;

		// Se busca el objeto en la tabla
		return (_adminConfigs.get(objectOid));
	}

	/**
	 * Cachea la configuracion de una administracion.
	 *
	 * @param objectOid String Llave de almacenamiento del objeto en la cache estatica global
	 * @param objCfg Object Configuracion de la administracion
	 */
	static synchronized void cacheAdminConfig(String objectOid, Object objCfg) {
		// Se registra en el log
		R01FLog.to("p12f.config").info(
				new StringBuffer("CLIENT: Se cachea la administracion :")
								   .append(objectOid).toString()
		);

		// Si no hay tabla se crea
		if(_adminConfigs == null)
			_adminConfigs = new Hashtable<Object, Object>();

		// Se cachea el objeto
		_adminConfigs.put(objectOid, objCfg);
	}

	/**
	 * En caso de recuperar la configuracion de un grupo de administraciones, se
	 * devuelve el que hubiese en cache real.
	 *
	 * @param objectOid String Identificador del objeto al que se accede
	 * @return Object El objeto buscado en la cache estatica global o null si no existe
	 */
	Object getGroupConfig(String objectOid) {
		// Se registra en el log
		R01FLog.to("p12f.config").info(
				new StringBuffer("CLIENT: Se trata de recuperar de cache el grupo de administraciones : ")
								   .append(objectOid).toString()
		);

		// Si no hay tabla
		if (_groupConfigs == null)
			return null;

		// Se busca el objeto en la tabla
		return (_groupConfigs.get(objectOid));
	}

	/**
	 * Cachea la configuracion de un grupo de administraciones.
	 *
	 * @param objectOid String Llave de almacenamiento del objeto en la cache estatica global
	 * @param objCfg Object Configuracion del grupo de administraciones
	 */
	static synchronized void cacheGroupConfig(String objectOid, Object objCfg) {
		// Se registra en el log
		R01FLog.to("p12f.config").info(
				new StringBuffer("CLIENT: Se cachea el grupo de administraciones :")
								   .append(objectOid).toString()
		);

		// Si no hay tabla se crea
		if(_groupConfigs == null)
			_groupConfigs = new Hashtable<Object, Object>();

		// Se cachea el objeto
		_groupConfigs.put(objectOid, objCfg);
	}

	/**
	 * En caso de recuperar la configuracion de un tipo de pago, se
	 * recupera la que hubiese en cache real.
	 *
	 * @param oidAdmin String Identificador de la administracion
	 * @param type String tipo de pago
	 * @param format String formato de pago      
	 * @return Object El objeto buscado en la cache estatica global o null si no existe
	 */
	Object getPaymentTypeConfig(String oidAdmin, String type, String format) {
		// Se registra en el log
		R01FLog.to("p12f.config").info(
				new StringBuffer("CLIENT: Se trata de recupera de cache la configuracion : ")
								   .append(oidAdmin).append("-")
								   .append(type).append("-")
							       .append(format).toString()
		);

		// Si no hay tabla
		if (_paymentTypeConfigs == null)
			return null;
        
        /* clave es la concatenacion del oid de la administracion, del tipo de pago y del formato */
        String key = new StringBuffer(String.valueOf(oidAdmin)).append(type).append(format).toString();
		// Se busca el objeto en la tabla
		return (_paymentTypeConfigs.get(key));
	}

	/**
	 * Cachea la configuracion de un tipo de pago
	 *
	 * @param objectOid String Llave de almacenamiento del objeto en la cache estatica global
	 * @param objCfg Object Configuracion del tipo de pago
	 */
	static synchronized void cachePaymentTypeConfig(String objectOid, Object objCfg) {
		// Se registra en el log
		R01FLog.to("p12f.config").info("CLIENT: Se cachea el tipo de pago.");

		// Si no hay tabla se crea
		if(_paymentTypeConfigs == null)
			_paymentTypeConfigs = new Hashtable<Object, Object>();

		// Se cachea el objeto
		_paymentTypeConfigs.put(objectOid, objCfg);
	}
	
	
	/**
	 * En caso de recuperar la configuracion de un uso, se
	 * recupera la que hubiese en cache real.
	 *
	 * @param oid String Identificador del uso
	 * @return Object El objeto buscado en la cache estatica global o null si no existe
	 */
	Object getUseConfig(String oid) {
		// Se registra en el log
		R01FLog.to("p12f.config").info(
				new StringBuffer("CLIENT: Se trata de recuperar de cache la configuracion : ")
								   .append(oid).toString()
		);

		// Si no hay tabla
		if (_useConfigs == null)
			return null;
			
		// Se busca el objeto en la tabla
		return (_useConfigs.get(oid));
	}

	/**
	 * Cachea la configuracion de un uso.
	 *
	 * @param objectOid String Llave de almacenamiento del objeto en la cache estatica global
	 * @param objCfg Object Configuracion del uso
	 */
	static synchronized void cacheUseConfig(String objectOid, Object objCfg) {
		// Se registra en el log
		R01FLog.to("p12f.config").info("CLIENT: Se cachea el uso.");

		// Si no hay tabla se crea
		if(_useConfigs == null)
			_useConfigs = new Hashtable<Object, Object>();

		// Se cachea el objeto
		_useConfigs.put(objectOid, objCfg);
	}
}
