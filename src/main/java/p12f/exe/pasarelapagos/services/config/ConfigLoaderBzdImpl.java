package p12f.exe.pasarelapagos.services.config;

import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;

import com.ejie.r01f.log.R01FLog;
import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xmlproperties.XMLProperties;

import p12f.exe.pasarelapagos.exceptions.ConfigLoadException;
import p12f.exe.pasarelapagos.objects.config.AdminConfig;
import p12f.exe.pasarelapagos.objects.config.FinantialOrgConfig;
import p12f.exe.pasarelapagos.objects.config.GroupConfig;
import p12f.exe.pasarelapagos.objects.config.InstanceConfig;
import p12f.exe.pasarelapagos.objects.config.PaymentTypeConfig;
import p12f.exe.pasarelapagos.objects.config.PaymentUse;
import p12f.exe.pasarelapagos.objects.config.UseConfig;
import p12f.exe.pasarelapagos.objects.config.query.BaseConfigQueryResult;

/**
 * Delegado de carga de la configuración (registrado en las propiedades p12f bajo bzd/config).
 * Lee los documentos de configuración (BaseConfigQueryResult en XML) cuya ruta del classpath dan
 * las propiedades p12f bajo configData/; cada llamada lee el documento de nuevo, la caché la
 * lleva ConfigAPI. Un oid desconocido devuelve null.
 */
public class ConfigLoaderBzdImpl implements ConfigLoaderBzd {

	/**
	 * Lee el documento de configuración de un tipo (finantialOrgs, instances, admins, groups,
	 * paymentTypes, uses o paymentUses)
	 */
	private BaseConfigQueryResult _load(String tipo) throws ConfigLoadException {
		String path = XMLProperties.get("p12f", "configData/" + tipo);
		if (path == null) throw new ConfigLoadException("No se ha configurado configData/" + tipo);
		R01FLog.to("p12f.config").fine("SERVER: se lee la configuracion " + path);
		try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(path)) {
			if (in == null) throw new ConfigLoadException("No se encuentra " + path);
			return (BaseConfigQueryResult) XOManager.getObject(XMLProperties.get("p12f", "objectMapPath"), in);
		} catch (ConfigLoadException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new ConfigLoadException(ex);
		}
	}

	private Object _loadOne(String tipo, String oid) throws ConfigLoadException {
		return _load(tipo).results.get(oid);
	}

	/** Resultado con los elementos dados, numResult incluido */
	private static BaseConfigQueryResult _result(Map results) {
		BaseConfigQueryResult result = new BaseConfigQueryResult();
		result.results = results;
		result.numResult = results.size();
		return result;
	}

	public AdminConfig doLoadAdminConfig(String id) throws ConfigLoadException {
		return (AdminConfig) _loadOne("admins", id);
	}

	public BaseConfigQueryResult doLoadAllAdminConfig() throws ConfigLoadException {
		return _load("admins");
	}

	public BaseConfigQueryResult doLoadAdminConfigsFromGroup(String groupId) throws ConfigLoadException {
		Map admins = _load("admins").results;
		for (Iterator it = admins.values().iterator(); it.hasNext();) {
			if (!((AdminConfig) it.next()).grupo.equals(groupId)) it.remove();
		}
		return _result(admins);
	}

	public GroupConfig doLoadGroupConfig(String groupId) throws ConfigLoadException {
		return (GroupConfig) _loadOne("groups", groupId);
	}

	public BaseConfigQueryResult doLoadAllGroupConfig() throws ConfigLoadException {
		return _load("groups");
	}

	public FinantialOrgConfig doLoadFinantialOrgConfig(String finantialOrgId) throws ConfigLoadException {
		return (FinantialOrgConfig) _loadOne("finantialOrgs", finantialOrgId);
	}

	public BaseConfigQueryResult doLoadAllFinantialOrgConfig() throws ConfigLoadException {
		return _load("finantialOrgs");
	}

	public InstanceConfig doLoadInstanceConfig(String instanceId) throws ConfigLoadException {
		return (InstanceConfig) _loadOne("instances", instanceId);
	}

	/** El oid del tipo de pago es emisor + tipo + formato (ver PaymentTypeConfig.getPaymentTypeAttributes) */
	public PaymentTypeConfig doLoadPaymentTypeConfig(String adminId, String usosId, String paymentTypeId) throws ConfigLoadException {
		return (PaymentTypeConfig) _loadOne("paymentTypes", adminId + usosId + paymentTypeId);
	}

	public BaseConfigQueryResult doLoadAllPaymentTypeConfig() throws ConfigLoadException {
		return _load("paymentTypes");
	}

	/** Los documentos se leen en cada llamada: no hay nada que limpiar aquí */
	public void clearCaches() throws ConfigLoadException {
	}

	public UseConfig doLoadUseConfig(String usosId) throws ConfigLoadException {
		return (UseConfig) _loadOne("uses", usosId);
	}

	public BaseConfigQueryResult doLoadAllUseConfig() throws ConfigLoadException {
		return _load("uses");
	}

	/** Usos relacionados (PaymentUse) con el tipo de pago emisor + tipo + formato */
	public BaseConfigQueryResult doGetUsesByPayment(String adminId, String usosId, String paymentTypeId) throws ConfigLoadException {
		Map uses = _load("uses").results;
		Map relations = _load("paymentUses").results;
		for (Iterator it = uses.values().iterator(); it.hasNext();) {
			UseConfig use = (UseConfig) it.next();
			boolean related = false;
			for (Iterator itRel = relations.values().iterator(); itRel.hasNext() && !related;) {
				PaymentUse rel = (PaymentUse) itRel.next();
				related = rel.admin.equals(adminId) && rel.tipo.equals(usosId)
						  && rel.format.equals(paymentTypeId) && rel.use.equals(use.oid);
			}
			if (!related) it.remove();
		}
		return _result(uses);
	}

	/** Tipos de pago de la administración relacionados (PaymentUse) con el uso */
	public BaseConfigQueryResult doGetPaymentByAdminAndUse(String adminId, String usosId) throws ConfigLoadException {
		Map paymentTypes = _load("paymentTypes").results;
		Map relations = _load("paymentUses").results;
		Map payments = new java.util.LinkedHashMap();
		for (Iterator itRel = relations.values().iterator(); itRel.hasNext();) {
			PaymentUse rel = (PaymentUse) itRel.next();
			if (rel.admin.equals(adminId) && rel.use.equals(usosId)) {
				Object paymentType = paymentTypes.get(rel.admin + rel.tipo + rel.format);
				if (paymentType != null) payments.put(rel.admin + rel.tipo + rel.format, paymentType);
			}
		}
		return _result(payments);
	}
}
