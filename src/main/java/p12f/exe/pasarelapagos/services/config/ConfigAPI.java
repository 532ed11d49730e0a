package p12f.exe.pasarelapagos.services.config;

import com.ejie.r01f.businessdelegate.BzdConfigException;
import com.ejie.r01f.log.R01FLog;

import java.util.Iterator;
import java.util.Map;

import p12f.exe.pasarelapagos.exceptions.ConfigLoadException;
import p12f.exe.pasarelapagos.objects.config.AdminConfig;
import p12f.exe.pasarelapagos.objects.config.FinantialOrgConfig;
import p12f.exe.pasarelapagos.objects.config.GroupConfig;
import p12f.exe.pasarelapagos.objects.config.InstanceConfig;
import p12f.exe.pasarelapagos.objects.config.PaymentTypeConfig;
import p12f.exe.pasarelapagos.objects.config.UseConfig;
import p12f.exe.pasarelapagos.objects.config.query.BaseConfigQueryResult;

/** ========================================================================================
 * PUNTILLO PARA EXTENDER LA API (Las tareas correspondientes al negocio de la aplicacion)
 * ========================================================================================
 */
public class ConfigAPI
extends BaseConfigAPI {
	/** Indica si ya se han cargado todas las entidades financieras, con objeto de evitar recargarlas por segundo vez desde la BD. */
	private static boolean _allFinantialOrgConfigLoaded = false;

	/** Indica si ya se han cargado todas las instancias, con objeto de evitar recargarlas por segundo vez desde la BD. */
	private static boolean _allInstanceConfigLoaded = false;

	/** Indica si ya se han cargado todas las administraciones, con objeto de evitar recargarlas por segundo vez desde la BD. */
	private static boolean _allAdminConfigLoaded = false;

	/** Indica si ya se han cargado todos los grupos de administraciones, con objeto de evitar recargarlas por segundo vez desde la BD. */
	private static boolean _allGroupConfigLoaded = false;
	
	/** Indica si ya se han cargado todos los tipos de pago por cada administracion.*/
	private static boolean _allPaymentTypeConfigLoaded = false;
    
    /** Indica si ya se han cargado todos los usos */
    private static boolean _allUseConfigLoaded = false;
	

	/* ========================================== Entidades financieras ========================================== */

	/**
	 * Carga en memoria la configuración de una entidad financiera en función de su identificador en la BD.
	 * @param finantialOrgOid Identificador en la BD de la entidad financiera que se desea cargar.
	 * @return FinantialOrgConfig Una instancia del framework papaya que contiene la configuración de la entidad financiera solicitada.
	 * @throws ConfigLoadException En caso de no haberse podido cargar los datos correspondientes a la entidad financiera buscada.
	 */
	public FinantialOrgConfig loadFinantialOrgConfig(String finantialOrgOid) throws ConfigLoadException {
		// Se trata de cargar de caché.
		FinantialOrgConfig finantialOrgConfig = (FinantialOrgConfig)this.getFinantialOrgConfig(finantialOrgOid);

		// With a null oid, Hashtable throws NullPointerException: on lookup once the table exists,
		// otherwise when caching. That exception is not caught here.
		try {
			// Si no esta la configuración en caché se carga del núcleo.
			if (finantialOrgConfig == null) {
				// Se registra en el log.
				R01FLog.to("p12f.config").info(
						new StringBuffer("CLIENT: No se habia cargado la configuracion de la entidad financiera ")
										   .append(finantialOrgOid).append("... se carga ahora").toString()
				);

				// Se llama al método del bzd
				finantialOrgConfig = ((ConfigLoaderBzd)this.getBzd()).doLoadFinantialOrgConfig(finantialOrgOid);

				// Si se ha podido cargar el objeto se cachea, en caso contrario se salta exception.
				if (finantialOrgConfig != null) {
					// Only non-null results are cached, since null is what a cache miss looks
					// like. A missing configuration is therefore asked of the delegate again on
					// every call.
					this.cacheFinantialOrgConfig(finantialOrgOid,finantialOrgConfig);
					// The caller gets the same object that is stored in the cache, so changes to
					// it are seen by every later caller.
					return (finantialOrgConfig);
				}
				else throw new ConfigLoadException(
						new StringBuffer("No se han podido cargar los datos de configuracion de la entidad financiera ")
										   .append(finantialOrgOid).toString()
				);
			}
			else {
				// Se registra en el log.
				R01FLog.to("p12f.config").fine(
						new StringBuffer("CLIENT: La configuracion de la entidad financiera de la pasarela ")
										   .append(finantialOrgOid).append(" esta en la cache... NO SE CARGA").toString()
				);

				// Se devuelve el VO y se encontraba en la caché.
				return (finantialOrgConfig);
			}
		}
		catch(BzdConfigException bzd) {
			// Se notifica el error y se generar una exception indicando que se ha producido un error realizando carga
			// de los datos de configuración.
			bzd.printStackTrace();
			// Only BzdConfigException is wrapped here. Runtime exceptions, such as a failed cast
			// of the delegate, pass through unchanged.
			throw new ConfigLoadException(bzd);
		}
	}

	/**
	 * Carga en memoria las configuraciones de todas las entidades financieras que tiene configuradas el framework.
	 * @return Map Serie de instancias del framework papaya que recogen la configuración de cada elemento.
	 * @throws ConfigLoadException En caso de no haberse podido cargar los datos correspondientes a las entidades financieras del framework.
	 */
	public Map loadAllFinantialOrgConfig() throws ConfigLoadException {
		Map finantialOrgs = null;
		try { 
			// The flag is set only after every entry has been cached. A failure part way through
			// leaves it false, so the next call asks the delegate for the whole list again. The
			// flag is not synchronized: two first calls may both load, and the later puts replace
			// the earlier ones under the same key.
			if(!_allFinantialOrgConfigLoaded) {
				// Se recoge de la BD el listado de todas las entidades financieras.
				R01FLog.to("p12f.config").info(
						new StringBuffer("CLIENT ::: loadAllFinantialOrgConfig ::: Se llama al nucleo para cargar todas las entidades financieras")
										   .toString()
				);
				// The first call returns the delegate's own results map, while later calls return
				// the cache table. The two can differ in content and in map type.
				BaseConfigQueryResult queryResult = ((ConfigLoaderBzd)this.getBzd()).doLoadAllFinantialOrgConfig();

				// Se cachea el listado.
				finantialOrgs = queryResult.results;
				// Each entry is cached under its own oid field, not under its key in the results
				// map. A null oid makes Hashtable throw NullPointerException. A value of another
				// type throws ClassCastException. Neither is caught here, and entries cached
				// before the failure stay in the cache.
				for(Iterator<?> iterFinantialOrgs = finantialOrgs.keySet().iterator(); iterFinantialOrgs.hasNext(); ){
					// Se recoge y cachea cada entidad financiera.
					FinantialOrgConfig fin = (FinantialOrgConfig)finantialOrgs.get(iterFinantialOrgs.next());
					this.cacheFinantialOrgConfig(fin.oid, fin);
				}

				// Se indica que ya se han cargado las entidades financieras.
				_allFinantialOrgConfigLoaded = true;

				// Se devuelve la serie de entidades financieras recibida de la llamada al núcleo.
				return (finantialOrgs);
			}
			else {
				// Se recojen del cache todas las entidades financieras.
				R01FLog.to("p12f.config").info(
						new StringBuffer("CLIENT ::: loadAllFinantialOrgConfig ::: Se recogen todas las entidades financieras de la cache")
										   .toString()
				);
				// Returns the shared static table itself, which also holds entries cached one by
				// one through loadFinantialOrgConfig. Changes made by the caller change the cache.
				// If the first load returned no entries and nothing was cached singly, the table
				// was never created and this returns null.
				finantialOrgs = _finantialOrgConfigs;

				// Se delvuelven las entidades financieras recogidas de la caché.
				return (finantialOrgs);
			}
		}
		catch(BzdConfigException bzd) {
			// Se notifica el error y se generar una exception indicando que se ha producido un error realizando carga
			// de los datos de configuración.
			bzd.printStackTrace();
			throw new ConfigLoadException(bzd);
		}
	}

	
	/* ========================================== Instancias ========================================== */
	/**
	 * Carga en memoria la configuración de una instancia en función de su identificador en la BD.
	 * @param instanceOid Identificador en la BD de la instancia del framework papaya que se desea cargar.
	 * @return InstanceConfig Una instancia del framework papaya que contiene la configuración de la instancia solicitada.
	 * @throws ConfigLoadException En caso de no haberse podido cargar los datos correspondientes a la instancia buscada.
	 */
	public InstanceConfig loadInstanceConfig(String instanceOid) throws ConfigLoadException {
		// Se trata de cargar de caché.
		InstanceConfig instanceConfig = (InstanceConfig)this.getInstanceConfig(instanceOid);

		try {
			// Si no esta la configuración en caché se carga del núcleo.
			if (instanceConfig == null) {
				// Se registra en el log.
				R01FLog.to("p12f.config").info(
						new StringBuffer("CLIENT: No se habia cargado la configuracion de la instancia de la pasarela ")
										   .append(instanceOid).append("... se carga ahora").toString()
				);

				// Se llama al método del bzd
				instanceConfig = ((ConfigLoaderBzd)this.getBzd()).doLoadInstanceConfig(instanceOid);

				// Se cachea el objeto.
				if (instanceConfig != null) {
					// Cached under the requested oid. A null result is never cached, so it is
					// looked up again on the next call.
					this.cacheInstanceConfig(instanceOid,instanceConfig);
					return (instanceConfig);
				}
				else throw new ConfigLoadException(
						new StringBuffer("No se han podido cargar los datos de configuracion de la instancia de la pasarela ")
										   .append(instanceOid).toString()
				);
			}
			else {
				// Se registra en el log.
				R01FLog.to("p12f.config").fine(
						new StringBuffer("CLIENT: La configuracion de la instancia de la pasarela ")
										   .append(instanceOid).append(" esta en la cache... NO SE CARGA").toString()
				);

				// Se devuelve el VO y se encontraba en la caché.
				return (instanceConfig);
			}
		}
		catch(BzdConfigException bzd) {
			// Se notifica el error y se generar una exception indicando que se ha producido un error realizando carga
			// de los datos de configuración.
			bzd.printStackTrace();
			throw new ConfigLoadException(bzd);
		}
	}


	/* ========================================== Administraciones ========================================== */

	/**
	 * Carga en memoria la configuración de una administración en función de su identificador en la BD.
	 * @param adminOid Identificador en la BD de la administración que se desea cargar.
	 * @return AdminConfig Una instancia del framework papaya que contiene la configuración de la administración solicitada.
	 * @throws ConfigLoadException En caso de no haberse podido cargar los datos correspondientes a la administración buscada.
	 */
	public AdminConfig loadAdminConfig(String adminOid) throws ConfigLoadException {
		// Se trata de cargar de caché.
		AdminConfig adminConfig = (AdminConfig)this.getAdminConfig(adminOid);

		try {
			// Si no esta la configuración en caché se carga del núcleo.
			if (adminConfig == null) {
				// Se registra en el log.
				R01FLog.to("p12f.config").info(
						new StringBuffer("CLIENT: No se habia cargado la configuracion de la administracion ")
										   .append(adminOid).append("... se carga ahora").toString()
				);

				// Se llama al método del bzd.
				adminConfig = ((ConfigLoaderBzd)this.getBzd()).doLoadAdminConfig(adminOid);

				// Se cachea el objeto.
				if (adminConfig != null) {
					// Cached under the requested oid. loadAllAdminConfig caches under each
					// config's oid field, so both paths share entries only when these match.
					this.cacheAdminConfig(adminOid,adminConfig);
					return (adminConfig);
				}
				else throw new ConfigLoadException(
						new StringBuffer("No se han podido cargar los datos de configuracion de la administracion ")
										   .append(adminOid).toString()
				);
			}
			else {
				// Se registra en el log.
				R01FLog.to("p12f.config").fine(
						new StringBuffer("CLIENT: La configuracion de la administracion ")
										   .append(adminOid).append(" esta en la cache... NO SE CARGA").toString()
				);

				// Se devuelve el VO y se encontraba en la caché.
				return (adminConfig);
			}
		}
		catch(BzdConfigException bzd) {
			// Se notifica el error y se generar una exception indicando que se ha producido un error realizando carga
			// de los datos de configuración.
			bzd.printStackTrace();
			throw new ConfigLoadException(bzd);
		}
	}

	/**
	 * Carga en memoria las configuraciones de todas las administraciones que tiene configuradas el framework.
	 * @return Map Serie de instancias del framework papaya que recogen la configuración de cada elemento.
	 * @throws ConfigLoadException En caso de no haberse podido cargar los datos correspondientes a las administraciones del framework.
	 */
	public Map loadAllAdminConfig() throws ConfigLoadException {
		Map admins = null;
		try { 
			// Same rule as the financial organisation flag: set only after every entry is cached,
			// and not synchronized.
			if(!_allAdminConfigLoaded) {
				// Se recoge de la BD el listado de todas las administraciones.
				R01FLog.to("p12f.config").info(
						new StringBuffer("CLIENT ::: loadAllAdminConfig ::: Se llama al nucleo para cargar todas las administraciones")
										   .toString()
				);
				BaseConfigQueryResult queryResult = ((ConfigLoaderBzd)this.getBzd()).doLoadAllAdminConfig();

				// Se cachea el listado.
				admins = queryResult.results;
				for(Iterator<?> it = admins.keySet().iterator(); it.hasNext(); ){
					// Se recoge y cachea cada objeto del listado.
					AdminConfig adm = (AdminConfig)admins.get(it.next());
					// A null oid or a value that is not an AdminConfig throws an uncaught
					// exception, and entries already cached stay in the cache.
					this.cacheAdminConfig(adm.oid, adm);
				}

				// Se indica que ya se han cargado todas las administraciones.
				_allAdminConfigLoaded = true;

				// Se devuelve el listado devuelto por la llamada al núcleo.
				return (admins);
			}
			else {
				// Se recojen del cache todas las administraciones.
				R01FLog.to("p12f.config").info(
						new StringBuffer("CLIENT ::: loadAllAdminConfig ::: Se recogen todas las administraciones de la cache")
										   .toString()
				);
				// The live shared table, including administrations cached singly. It is null if
				// the first load was empty and nothing was cached singly.
				admins = _adminConfigs;

				// Se delvuelven las administraciones recogidas de la caché.
				return (admins);
			}
		}
		catch(BzdConfigException bzd) {
			// Se notifica el error y se generar una exception indicando que se ha producido un error realizando carga
			// de los datos de configuración.
			bzd.printStackTrace();
			throw new ConfigLoadException(bzd);
		}
	}

	/**
	 * Carga las configuraciones de las administraciones que pertenecen a un grupo (sin pasar por la caché).
	 * @param oidGroup Identificador del grupo de administraciones.
	 * @return Map Serie de instancias del framework papaya que recogen la configuración de cada administración del grupo.
	 * @throws ConfigLoadException En caso de no haberse podido cargar los datos correspondientes a las administraciones del grupo.
	 */
	public Map loadAdminConfigsFromGroup(String oidGroup) throws ConfigLoadException {
		Map admins = null;
		try { 
				// Se recoge de la BD el listado del grupo de administraciones.
				BaseConfigQueryResult queryResult =
									((ConfigLoaderBzd)this.getBzd()).doLoadAdminConfigsFromGroup(oidGroup);

				// Se devuelve el listado devuelto por la llamada al núcleo.
				admins = queryResult.results;
				// Always goes to the delegate. The results are neither read from nor added to the
				// administration cache, and they leave _allAdminConfigLoaded unchanged.
				return (admins);
		}
		catch(BzdConfigException bzd) {
			// Se notifica el error y se generar una exception indicando que se ha producido un error realizando carga
			// de los datos de configuración.
			bzd.printStackTrace();
			throw new ConfigLoadException(bzd);
		}
	}

	/* ========================================== Grupos ========================================== */

	/**
	 * Carga en memoria la configuración de un grupo de administraciones en función de su identificador en la BD.
	 * @param groupOid Identificador en la BD del grupo de administraciones que se desea cargar.
	 * @return GroupConfig Una instancia que contiene la configuración solicitada.
	 * @throws ConfigLoadException En caso de no haberse podido cargar los datos correspondientes al grupo solicitado.
	 */
	public GroupConfig loadGroupConfig(String groupOid) throws ConfigLoadException {
		// Se trata de cargar de caché.
		GroupConfig  groupConfig = (GroupConfig)this.getGroupConfig(groupOid);

		try {
			// Si no esta la configuración en caché se carga del núcleo.
			if (groupConfig == null) {
				// Se registra en el log.
				R01FLog.to("p12f.config").info(
						new StringBuffer("CLIENT: No se habia cargado la configuracion del grupo de administraciones ")
										   .append(groupOid).append("... se carga ahora").toString()
				);
				// Se llama al método del bzd.
				groupConfig = ((ConfigLoaderBzd)this.getBzd()).doLoadGroupConfig(groupOid);
				// Se cachea el objeto.
				if (groupConfig != null) {
					// Cached under the requested oid. A null result is never cached, so a missing
					// group reaches the delegate on each call.
					this.cacheGroupConfig(groupOid,groupConfig);
					return (groupConfig);
				}
				else throw new ConfigLoadException(
						new StringBuffer("No se han podido cargar los datos de configuracion del grupo de administraciones ")
										   .append(groupOid).toString()
				);
			}
			else {
				// Se registra en el log.
				R01FLog.to("p12f.config").fine(
						new StringBuffer("CLIENT: La configuracion del grupo de administraciones ")
										   .append(groupOid).append(" esta en la cache... NO SE CARGA").toString()
				);

				// Se devuelve el VO y se encontraba en la caché.
				return (groupConfig);
			}
		}
		catch(BzdConfigException bzd) {
			// Se notifica el error y se generar una exception indicando que se ha producido un error realizando carga
			// de los datos de configuración.
			bzd.printStackTrace();
			throw new ConfigLoadException(bzd);
		}
	}

	/**
	 * Carga en memoria las configuraciones de todos los grupos que tiene configuradas el framework.
	 * @return Map Serie de instancias del framework papaya que recogen la configuración de cada elemento.
	 * @throws ConfigLoadException En caso de no haberse podido cargar los datos correspondientes a los grupos del framework.
	 */
	public Map loadAllGroupConfig() throws ConfigLoadException {
		Map groups = null;
		try { 
			// Set only after every group is cached, so a failed load is retried in full on the
			// next call.
			if(!_allGroupConfigLoaded) {
				// Se recoge de la BD el listado de todos los grupos.
				R01FLog.to("p12f.config").info(
						new StringBuffer("CLIENT ::: loadAllGroupConfig ::: Se llama al nucleo para cargar todos los grupos")
										   .toString()
				);
				BaseConfigQueryResult queryResult = ((ConfigLoaderBzd)this.getBzd()).doLoadAllGroupConfig();

				// Se cachea el listado.
				groups = queryResult.results;
				for(Iterator<?> it = groups.keySet().iterator(); it.hasNext(); ){
					// Se recoge y cachea cada objeto del listado.
					GroupConfig grp = (GroupConfig)groups.get(it.next());
					// A null oid or a value that is not a GroupConfig throws an uncaught
					// exception, leaving earlier groups cached.
					this.cacheGroupConfig(grp.oid, grp);
				}

				// Se indica que ya se han cargado todos los grupos.
				_allGroupConfigLoaded = true;

				// Se devuelve el listado devuelto por la llamada al núcleo.
				return (groups);
			}
			else {
				// Se recojen del cache todos los grupos.
				R01FLog.to("p12f.config").info(
						new StringBuffer("CLIENT ::: loadAllGroupConfig ::: Se recogen todos los grupos de la cache")
										   .toString()
				);
				// The live shared table. Changes by the caller change the cache, and it is null if
				// nothing was ever cached.
				groups = _groupConfigs;

				// Se delvuelven los grupos recogidos de la caché.
				return (groups);
			}
		}
		catch(BzdConfigException bzd) {
			// Se notifica el error y se generar una exception indicando que se ha producido un error realizando carga
			// de los datos de configuración.
			bzd.printStackTrace();
			throw new ConfigLoadException(bzd);
		}
	}

	/* ========================================== TIPOS DE PAGO ========================================== */
	/**
	 * Obtiene el tipo de pago segun su id de tipo, formato y la administracion
	 * @param oidAdmin String Identificador de la administracion
	 * @param type String Tipo de pago
	 * @param format String Formato de pago
	 * @return PaymentTypeConfig
	 */
	public PaymentTypeConfig loadPaymentTypeConfig(String oidAdmin, String type, String format) throws ConfigLoadException {
		// This cache lookup runs outside the try. A ClassCastException from an entry of another
		// type under this key is not turned into ConfigLoadException.
		PaymentTypeConfig  paymentTypeConfig = (PaymentTypeConfig)this.getPaymentTypeConfig(oidAdmin,type,format);

		try {
			// Si no esta la configuración en caché se carga del núcleo.
			if (paymentTypeConfig == null) {
				// Se registra en el log.
				R01FLog.to("p12f.config").info(
						new StringBuffer("CLIENT: No se habia cargado la configuracion del tipo de pago ")
										   .append(oidAdmin).append(type).append(format).append("... se carga ahora").toString()
				);
				// Se llama al método del bzd.
				paymentTypeConfig = ((ConfigLoaderBzd)this.getBzd()).doLoadPaymentTypeConfig(oidAdmin, type, format);
				// Se cachea el objeto.
				if (paymentTypeConfig != null) {
					// The key is oidAdmin, type and format appended with no separator. It is built
					// the same way as in getPaymentTypeConfig, and both must stay identical or
					// entries cached here are never found. For example, "A01", "T1" and "F2" give
					// "A01T1F2". A null argument becomes the text "null" inside the key.
					this.cachePaymentTypeConfig(new StringBuffer(String.valueOf(oidAdmin)).append(type).append(format).toString(),paymentTypeConfig);
					return (paymentTypeConfig);
				}
				else throw new ConfigLoadException(
						new StringBuffer("No se han podido cargar los datos de configuracion del tipo de pago ")
										   .append(oidAdmin).append(type).append(format).toString()
				);
			}
			else {
				// Se registra en el log.
				R01FLog.to("p12f.config").fine(
						new StringBuffer("CLIENT: La configuracion del tipo de pago ")
										   .append(oidAdmin).append(type).append(format).append(" esta en la cache... NO SE CARGA").toString()
				);

				// Se devuelve el VO y se encontraba en la caché.
				return (paymentTypeConfig);
			}
		}
		catch(Exception bzd) {
			// Se notifica el error y se generar una exception indicando que se ha producido un error realizando carga
			// de los datos de configuración.
			bzd.printStackTrace();
			// Unlike the other loaders, this catches every Exception. Runtime failures inside the
			// try, such as a failed cast of the delegate to ConfigLoaderBzd, therefore also come
			// out as ConfigLoadException.
			throw new ConfigLoadException(bzd);
		}
	}

	/**
	 * Carga en memoria las configuraciones de todos los tipos de pago para cada administracion
	 * @return Map Serie de instancias del framework papaya que recogen la configuración de cada elemento.
	 * @throws ConfigLoadException En caso de no haberse podido cargar los datos correspondientes a los tipos de pago del framework.
	 */
	public Map loadAllPaymentTypeConfig() throws ConfigLoadException {
		Map paymentTypes = null;
		try { 
			// Set only after every payment type is cached, so a failed load is retried in full on
			// the next call.
			if(!_allPaymentTypeConfigLoaded) {
				// Se recoge de la BD el listado de todos los tipos de pago.
				R01FLog.to("p12f.config").info(
						new StringBuffer("CLIENT ::: loadAllPaymentTypeConfig ::: Se llama al nucleo para cargar todos los grupos")
										   .toString()
				);
				BaseConfigQueryResult queryResult = ((ConfigLoaderBzd)this.getBzd()).doLoadAllPaymentTypeConfig();

				// Se cachea el listado.
				paymentTypes = queryResult.results;
				for(Iterator<?> it = paymentTypes.keySet().iterator(); it.hasNext(); ){
					// Se recoge y cachea cada objeto del listado.
					PaymentTypeConfig pt = (PaymentTypeConfig)paymentTypes.get(it.next());
					// Entries loaded in bulk are stored under each config's oid field, not under a
					// key built from administration, type and format.
					this.cachePaymentTypeConfig(pt.oid, pt);
				}

				// Se indica que ya se han cargado todos los tipos de pago.
				_allPaymentTypeConfigLoaded = true;

				// Se devuelve el listado devuelto por la llamada al núcleo.
				return (paymentTypes);
			}
			else {
				// Se recojen del cache todos los tipos de pago.
				R01FLog.to("p12f.config").info(
						new StringBuffer("CLIENT ::: loadAllPaymentTypeConfig ::: Se recogen todos los grupos de la cache")
										   .toString()
				);
				// The live shared table, holding both bulk entries keyed by oid and single entries
				// keyed by the concatenated key.
				paymentTypes = _paymentTypeConfigs;

				// Se delvuelven los tipos de pago recogidos de la caché.
				return (paymentTypes);
			}
		}
		catch(BzdConfigException bzd) {
			// Se notifica el error y se generar una exception indicando que se ha producido un error realizando carga
			// de los datos de configuración.
			bzd.printStackTrace();
			throw new ConfigLoadException(bzd);
		}
	}

    
    /* ================================= concepto de pago: USE =========================================== */
    /**
     * Carga una configuracion de uso por oid
     * @param useOid String  El identificador del uso
     * @return UseConfig    La configuracion del uso deseada
     */
    public UseConfig loadUseConfig(String useOid) throws ConfigLoadException {
        UseConfig useConfig = (UseConfig)this.getUseConfig(useOid);
        
        try {
            // Si no esta la configuración en caché se carga del núcleo.
            if (useConfig == null) {
                // Se registra en el log.
                R01FLog.to("p12f.config").info(
                    new StringBuffer("CLIENT: No se habia cargado la configuracion del uso ").append(useOid).append("... se carga ahora").toString()
                );
                // Se llama al método del bzd.
                useConfig = ((ConfigLoaderBzd)this.getBzd()).doLoadUseConfig(useOid);
                // Se cachea el objeto.
                if (useConfig != null) {
                    // Cached under the requested oid. A null result is never cached, so a missing
                    // use reaches the delegate on each call.
                    this.cacheUseConfig(useOid,useConfig);
                    return (useConfig);
                }
                else throw new ConfigLoadException(
                    new StringBuffer("No se han podido cargar los datos de configuracion del uso ").append(useOid).toString()
                );
            }
            else {
                // Se registra en el log.
                R01FLog.to("p12f.config").fine(
                    new StringBuffer("CLIENT: La configuracion del uso ").append(useOid).append(" esta en la cache... NO SE CARGA").toString()
                );
                // Se devuelve el VO y se encontraba en la caché.
                return (useConfig);
            }
        }
        catch(BzdConfigException bzd) {
            // Se notifica el error y se generar una exception indicando que se ha producido un error realizando carga
            // de los datos de configuración.
            bzd.printStackTrace();
            throw new ConfigLoadException(bzd);
        }
    }

    
    /**
     * Carga la configuración de todos los usos disponibles en el sistema
     * @return Mapa de usos
     * @throws ConfigLoadException
     */
    public Map loadAllUseConfig() throws ConfigLoadException {
        Map uses = null;
        
        try { 
            // Set only after every use is cached, so a failed load is retried in full on the next
            // call.
            if (!_allUseConfigLoaded) {
                // Se recoge de la BD el listado de todos los usos.
                R01FLog.to("p12f.config").info(
                    new StringBuffer("CLIENT ::: loadAllUseConfig ::: Se llama al nucleo para cargar todos los usos").toString()
                );
                BaseConfigQueryResult queryResult = ((ConfigLoaderBzd)this.getBzd()).doLoadAllUseConfig();
                
                // Se cachea el listado.
                uses = queryResult.results;
                for (Iterator<?> it = uses.keySet().iterator(); it.hasNext(); ) {
                    // Se recoge y cachea cada objeto del listado.
                    UseConfig us = (UseConfig)uses.get(it.next());
                    // A null oid or a value that is not a UseConfig throws an uncaught exception,
                    // leaving earlier uses cached.
                    this.cacheUseConfig(us.oid, us);
                }
                
                // Se indica que ya se han cargado todos los usos.
                _allUseConfigLoaded = true;
                
                // Se devuelve el listado devuelto por la llamada al núcleo.
                return (uses);
            }
            else {
                // Se recojen del cache todos los usos.
                R01FLog.to("p12f.config").info(
                    new StringBuffer("CLIENT ::: loadAllUseConfig ::: Se recogen todos los usos de la cache").toString()
                );
                // The live shared table. It is null if the first load was empty and no use was
                // cached singly.
                uses = _useConfigs;
                
                // Se delvuelven los usos recogidos de la caché.
                return (uses);
            }
        }
        catch(BzdConfigException bzd) {
            // Se notifica el error y se generar una exception indicando que se ha producido un error realizando carga
            // de los datos de configuración.
            bzd.printStackTrace();
            throw new ConfigLoadException(bzd);
        }
    }
    
	
/* ============================================================================================================================================================================ */
	/**
	 * Limpia todas las caches para una reinicializacion
	 * @throws ConfigLoadException
	 */
	public void clearCaches() throws ConfigLoadException {
		// Se vacian las caches estaticas compartidas por toda la aplicación.
		_finantialOrgConfigs = null;
		// Tables are dropped rather than emptied. Maps handed out earlier by the loadAll methods
		// keep their entries, and the next cache call creates a new Hashtable. This instance
		// method clears static state shared by every ConfigAPI instance.
		_instanceConfigs = null;
		_adminConfigs = null;
		_paymentTypeConfigs = null;
		_groupConfigs = null;
		_useConfigs = null;
		
		// Se indica que no se han cargado todas las entidades financieras.
		_allFinantialOrgConfigLoaded = false;
		// Se indica que no se han cargado todas las instancias.
		_allInstanceConfigLoaded = false;
		// Se indica que no se han cargado todas las administraciones.
		_allAdminConfigLoaded = false;
		// Se indica que no se han cargado todos los grupos.
		_allGroupConfigLoaded = false;
		// Se indica que no se han cargado todos los tipos de pago por administracion.
		_allPaymentTypeConfigLoaded = false;
        // Se indica que no se han cargado todos los usos
        _allUseConfigLoaded = false;
	}

	/**
	 * Obtiene todos los usos por cobrar de una administracion
	 * @param admin String Administracion en cuestion
	 * @param tipo String Tipo de pago
	 * @param format String Formato de pago
	 * @return Map Serie de configuraciones de uso que cumplen los criterios
	 * @throws ConfigLoadException
	 */
	public Map doGetUsesByPayment(String admin, String tipo, String format) throws ConfigLoadException {
		// Variables de ayuda 
		Map uses = null;
		try {
			// Se recoge de la BD el listado de todos los usos de la administracion dada
			R01FLog.to("p12f.config").info(
					new StringBuffer("CLIENT ::: doGetUsesByPayment ::: Se llama al nucleo para buscar los usos")
									   .toString()
			);
			// Never cached: every call reaches the delegate, and the returned uses are not added
			// to the use cache.
			BaseConfigQueryResult queryResult = ((ConfigLoaderBzd)this.getBzd()).doGetUsesByPayment(admin, tipo, format);
			uses = queryResult.results;
			return (uses);
		}
		catch(BzdConfigException bzd) {
			// Se notifica el error y se generar una exception indicando que se ha producido un error realizando carga
			// de los datos de configuración.
			bzd.printStackTrace();
			throw new ConfigLoadException(bzd);
		}
	}

	
	/**
	 * Obtiene las configuraciones de pago de una administracion para un uso
	 * @param admin String Administracion en cuestion
	 * @param use String Uso
	 * @return Map Serie de configuraciones de pago que cumplen los criterios
	 * @throws ConfigLoadException
	 */
	public Map doGetPaymentByAdminAndUse(String admin, String use) throws ConfigLoadException {
		// Variables de ayuda 
		Map payments = null;
		try {
			// Se recoge de la BD el listado de los pagos de la administracion y uso dados
			R01FLog.to("p12f.config").info(
					new StringBuffer("CLIENT ::: doGetPaymentByAdminAndUse ::: Se llama al nucleo para buscar los pagos")
									   .toString()
			);
			// Never cached: every call reaches the delegate, and the returned payments are not
			// added to the payment type cache.
			BaseConfigQueryResult queryResult = ((ConfigLoaderBzd)this.getBzd()).doGetPaymentByAdminAndUse(admin, use);
			payments = queryResult.results;
			return (payments);
		}
		catch(BzdConfigException bzd) {
			// Se notifica el error y se generar una exception indicando que se ha producido un error realizando carga
			// de los datos de configuración.
			bzd.printStackTrace();
			throw new ConfigLoadException(bzd);
		}
	}

}
