package p12f.exe.pasarelapagos.services.config;

import p12f.exe.pasarelapagos.exceptions.ConfigLoadException;
import p12f.exe.pasarelapagos.objects.config.AdminConfig;
import p12f.exe.pasarelapagos.objects.config.FinantialOrgConfig;
import p12f.exe.pasarelapagos.objects.config.GroupConfig;
import p12f.exe.pasarelapagos.objects.config.InstanceConfig;
import p12f.exe.pasarelapagos.objects.config.PaymentTypeConfig;
import p12f.exe.pasarelapagos.objects.config.UseConfig;
import p12f.exe.pasarelapagos.objects.config.query.BaseConfigQueryResult;

/**
 * Interfaz que define los métodos que debe de implementar el objeto informable de carga de configuración.
 */
public interface ConfigLoaderBzd {

    ////////////////////////////////////////////////////////////////////////////////////////////////////
	
	/**
	 * Dada una cadena con el id del AdminConfig devuelve el objeto AdminConfig asociado
	 * @param id El id del objeto AdminConfig
	 * @return El AdminConfig asociado al id
	 * @throws ConfigLoadException
	 */
    public AdminConfig doLoadAdminConfig (String id) throws ConfigLoadException;
    
    /**
     * Devuelve todos los AdminConfig existentes
     * @return
     * @throws ConfigLoadException
     */
    public BaseConfigQueryResult doLoadAllAdminConfig() throws ConfigLoadException;

    /**
     * Dada un cadena con el id del GroupConfig devuelve los AdminConfig asociados a este grupo
     * @param groupId El id del GroupConfig
     * @return Un objeto con los AdminConfig que cumplen el requisito
     * @throws ConfigLoadException
     */
    public BaseConfigQueryResult doLoadAdminConfigsFromGroup (String groupId) throws ConfigLoadException;

    ////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Carga los datos de configuración del grupo especificado
     * @param groupId Del GroupConfig
     * @return
     * @throws ConfigLoadException
     */
    public GroupConfig doLoadGroupConfig (String groupId) throws ConfigLoadException;
    /**
     * Devuelve todas los GroupConfigs existentes
     * @return
     * @throws ConfigLoadException
     */
    public BaseConfigQueryResult doLoadAllGroupConfig() throws ConfigLoadException;

    ////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Carga los datos de configuración de la entidad financiera especificada
     * @param finantialOrgId
     * @return
     * @throws ConfigLoadException
     */
    public FinantialOrgConfig doLoadFinantialOrgConfig (String finantialOrgId) throws ConfigLoadException;
    /**
     * Devuelve las FinantialOrgConfig existentes
     * @return
     * @throws ConfigLoadException
     */
    public BaseConfigQueryResult doLoadAllFinantialOrgConfig () throws ConfigLoadException;

    ////////////////////////////////////////////////////////////////////////////////////////////////////
    
    /**
     * Devuelve la configuración de la instancia
     * @param instanceId
     * @return
     * @throws ConfigLoadException
     */
    public InstanceConfig doLoadInstanceConfig(String instanceId) throws ConfigLoadException;

    ////////////////////////////////////////////////////////////////////////////////////////////////////
    
    /**
     * Devuelve la configuración de la forma de pago indicada para el administrador y el usos dados
     * @param adminId
     * @param usosId
     * @param paymentTypeId
     * @return
     * @throws ConfigLoadException
     */
    public PaymentTypeConfig doLoadPaymentTypeConfig(String adminId,String usosId, String paymentTypeId) throws ConfigLoadException;
    
    /**
     * Carga todos los PaymentTypeConfig
     * @return
     * @throws ConfigLoadException
     */
    public BaseConfigQueryResult doLoadAllPaymentTypeConfig() throws ConfigLoadException;

    ////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Limpia todas las caches en memoria
     * @throws ConfigLoadException
     */
    public void clearCaches() throws ConfigLoadException;

    ////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Carga toda la información de configuración del usos especificados
     * @param usosId Usos a cargar la configuración
     * @return La configuración del usos
     * @throws ConfigLoadException
     */
    public UseConfig doLoadUseConfig(String usosId) throws ConfigLoadException;
    
    /**
     * Carga toda la información de todos los usos
     * @return La configuración de los usos
     * @throws ConfigLoadException
     */
    public BaseConfigQueryResult doLoadAllUseConfig() throws ConfigLoadException;    
    
    /////////////////////////////////////////////////////////////////////////////////////////////////////
    
  	/**
  	 * Dado un id Usos y un id paymentType, devuelve los usos que relacionados con dicha forma de pago
  	 * @param adminId
  	 * @param usosId
  	 * @param paymentTypeId
  	 * @return
  	 * @throws ConfigLoadException
  	 */
    public BaseConfigQueryResult doGetUsesByPayment(String adminId,String usosId,String paymentTypeId) throws ConfigLoadException;

	/**
	 * Devuelve un objeto con todas las paymentTypeConfig que cuelgan de AdministratorOID, UsosOID
	 * @param adminId
	 * @param usosId
	 * @return
	 * @throws ConfigLoadException
	 */
	public BaseConfigQueryResult doGetPaymentByAdminAndUse(String adminId,String usosId) throws ConfigLoadException;
	
    /////////////////////////////////////////////////////////////////////////////////////////////////////


}
