package p12f.exe.pasarelapagos.helpers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import p12f.exe.pasarelapagos.exceptions.ConfigLoadException;
import p12f.exe.pasarelapagos.objects.config.FinantialOrgConfig;
import p12f.exe.pasarelapagos.objects.config.PaymentTypeConfig;
import p12f.exe.pasarelapagos.paymentrequest.FinantialOrg;
import p12f.exe.pasarelapagos.services.config.ConfigAPI;
import p12f.exe.pasarelapagos.utils.LiteralsHelper;

/**
 * 
 * Bean auxiliar para la obtención de los tipos de pago configurados y de sus
 * entidades financieras.
 */
public class PaymentTypesHelper {

	/**
	 * Método que compone a partir de un identificador de administración la lista de tipos de 
	 * pagos asociados a ésta 
	 * 
	 * @param oid identificador de administración
	 * 
	 * @return código de pago que tributan a dicha administración
	 */
    public static List /* <PaymentTypeConfig> */obtenerTiposPago(String oid) {

        // The list stays ordered by formato and then by tributo, because every entry goes through
        // introducirPaymentType.
        List adminPaymentTypes = new ArrayList();

        try {
            ConfigAPI configAPI = new ConfigAPI();
            Map /* <String,PaymentTypeConfig> */allPaymentTypeConfig = configAPI.loadAllPaymentTypeConfig();
            for (Iterator it = allPaymentTypeConfig.keySet().iterator(); it.hasNext();) {
                PaymentTypeConfig pt = (PaymentTypeConfig) allPaymentTypeConfig.get(it.next());
            	if(pt.emisor.equals(oid)){
                	// Terminar de rellenar el objeto PaymentTypeConfig con sus entidades financieras
             
                    String tributo = pt.tributo;
                    String formato = pt.formato;
                    String emisor;
                    // The emitter prefix length depends on the format: "507" uses the first 8
                    // characters of the oid, any other format the first 6.
                    if (formato.equals("507")) {
                    	emisor = pt.oid.substring(0,8);
		    				} else {
							emisor = pt.oid.substring(0,6);
		    				}
		    		      String admin = pt.emisor;
	
		    		      pt.finantialOrgs = FinantialOrgsHelper.obtainPaymentFinantialOrgs(emisor,tributo,formato,admin,"1");
		    					  				    					
		    					
                    // Añadir el tipo de pago a la lista de tipos de pago
                    introducirPaymentType(adminPaymentTypes, pt);
            	}
            }
            
            return adminPaymentTypes;
        }
        catch (ConfigLoadException e) {
            e.printStackTrace();
            // On a configuration load failure this returns null rather than an empty list.
            return null;
        }

    }
    
    /**
	 * Método que compone a partir de un identificador de emisor y de administración la lista de tipos de 
	 * pagos asociados a éstos 
	 * 
	 * @param oid identificador del emisor del tipo de pago
	 * @param oidAdmin identificador de administración
	 * 
	 * @return código de pago que tributan a dicha administración
	 */
    public static List /* <PaymentTypeConfig> */obtenerTiposPago(String oid, String oidAdmin) {

        List adminPaymentTypes = new ArrayList();

        try {
            ConfigAPI configAPI = new ConfigAPI();
            Map /* <String,PaymentTypeConfig> */allPaymentTypeConfig = configAPI.loadAllPaymentTypeConfig();
            for (Iterator it = allPaymentTypeConfig.keySet().iterator(); it.hasNext();) {
                PaymentTypeConfig pt = (PaymentTypeConfig) allPaymentTypeConfig.get(it.next());
                // Obtenemos el oid del emisor del tipo de pago
                String emisorPago = pt.oid.substring(0,pt.oid.length()-6);
                // Comprobamos si pertenece a las instituciones de la administracion
            	if(oid.equals(emisorPago) && pt.emisor.equals(oidAdmin)){
                	// Terminar de rellenar el objeto PaymentTypeConfig con sus entidades financieras
             
                    String tributo = pt.tributo;
                    String formato = pt.formato;
                    String emisor;
                    if (formato.equals("507")) {
                    	emisor = pt.oid.substring(0,8);
		    				} else {
							emisor = pt.oid.substring(0,6);
		    				}
		    		      String admin = pt.emisor;
	
		    		      pt.finantialOrgs = FinantialOrgsHelper.obtainPaymentFinantialOrgs(emisor,tributo,formato,admin,"1");
		    					  				    					
		    					
                    // Añadir el tipo de pago a la lista de tipos de pago
                    introducirPaymentType(adminPaymentTypes, pt);
            	}
            }
            
            return adminPaymentTypes;
        }
        catch (ConfigLoadException e) {
            e.printStackTrace();
            return null;
        }

    }
    
    /**
	 * Método que compone la lista de tipos de pago a partir del nº de tributo
	 * 
	 * @param tributo nº de tributo
	 * 
	 * @return lista con tipo de pago relacionado con el tributo
	 */
    public static List /* <PaymentTypeConfig> */obtenerTipoPago(String tributo) {

        String emisor;
        // A 14-character tributo splits 8+3+3 into emisor, tipo and formato. Any other length
        // takes a 6-character emisor, so 12 characters split 6+3+3. Fewer than 6 characters throws
        // StringIndexOutOfBoundsException.
        if (tributo.length() == 14)
        {
        	emisor = tributo.substring(0,8);
        }
        else
        {
        	emisor = tributo.substring(0,6);
        }
        
    	String tipo = tributo.substring(tributo.length()-6,tributo.length()-3);
    	String formato = tributo.substring(tributo.length()-3);
    	
        List adminPaymentTypes = new ArrayList();

        try {
	        ConfigAPI configAPI = new ConfigAPI();
	        PaymentTypeConfig pt = configAPI.loadPaymentTypeConfig(emisor,tipo,formato);
            // When the load succeeds, the list always holds exactly the one loaded entry.
            adminPaymentTypes.add(pt);            
            return adminPaymentTypes;
        }
        catch (ConfigLoadException e) {
            e.printStackTrace();
            // Returns null on a load failure, like the other lookups here.
            return null;
        }

    }

    
    /**
	 * Método que inserta dentro del grupo de tipos de pago el nuevo tipo de pago
	 * 
	 * @param grupo grupo de tipos de pago
	 * @param newPayment nuevo tipo de pago
	 */
    private static void introducirPaymentType(List /* <PaymentTypeConfig> */grupo, PaymentTypeConfig newPayment) {

        // Inserts before the first entry with a greater formato, or with an equal formato and a
        // greater tributo. An existing sorted order is kept, and entries with equal keys go after
        // the existing ones.
        for (int i = 0; i < grupo.size(); i++) {
            if (grupo.size() == 0) {
                grupo.add(i, newPayment);
                return;
            }
            PaymentTypeConfig payment = (PaymentTypeConfig) grupo.get(i);
            if (payment.formato.compareTo(newPayment.formato) > 0) {
                grupo.add(i, newPayment);
                return;
            }
        	if (payment.formato.compareTo(newPayment.formato) == 0) {
                if (payment.tributo.compareTo(newPayment.tributo) > 0) {
                    grupo.add(i, newPayment);
                    return;
                }
            }
        }
        // Reached for an empty list, or when no existing entry sorts after the new one.
        grupo.add(grupo.size(), newPayment);

    }

    /**
     * Método que obtiene los nombres de las entidades financieras activas de un tipo de pago
     * 
     * @param pt configuración del tipo de pago
     * @param idioma idioma de los nombres
     * @return nombres de las entidades separados por " - ", o "---------" si no hay ninguna
     */
    public static String getEntidadesFinancieras(PaymentTypeConfig pt,String idioma)
    {
        String entidadesPago = null;
        
        Map/*<String,String>*/ atributos = pt.getPaymentTypeAttributes();
        
        try {
            // The emitter, type and format come from the payment type's attribute map, not from
            // its oid.
            Map/*<String,FinantialOrg>*/ finantialOrgs = FinantialOrgsHelper.obtainPaymentFinantialOrgs((String)atributos.get(PaymentTypeConfig.EMISOR),(String)atributos.get(PaymentTypeConfig.TRIBUTO),(String)atributos.get(PaymentTypeConfig.FORMATO),pt.emisor,"1");
            // Only active entities are kept, and they are then put in display order before their
            // names are collected.
            Map/*<String,FinantialOrg>*/ activeFinantialOrgs = FinantialOrgsHelper.compruebaEntidades(finantialOrgs, pt.formato);
            List /* <FinantialOrg> */finantialOrgsList = FinantialOrgsHelper.ordenarEntidades2(activeFinantialOrgs);
            // Para cada entidad:
            for (int i = 0; i < finantialOrgsList.size(); i++) {
              FinantialOrg entidad = (FinantialOrg) finantialOrgsList.get(i);
              
              // Cargar el objeto entidad
              ConfigAPI configAPI = new ConfigAPI();
              // Each entity's configuration is loaded separately to get its localized description.
              FinantialOrgConfig finantialOrgConfig = configAPI.loadFinantialOrgConfig(entidad.oid);
              
              // Obtener nombre en el idioma indicado
              String nombre = LiteralsHelper.getStringFromMap(finantialOrgConfig.descripcion,idioma);
              
              // Añadir nombre al listado
              if (entidadesPago == null) 
              {
                  entidadesPago = nombre;
              }
              else
              {
                   // Names are joined with " - " in the sorted order.
                   entidadesPago += " - "+nombre;
              }
            }
        }
        catch (ConfigLoadException ex) {
            // On a failure, the names collected so far are still returned.
            ex.printStackTrace();
        }
        
        // "---------" is shown when there are no active entities, or when loading failed before
        // the first name.
        if (entidadesPago == null) entidadesPago = "---------";
        return entidadesPago;
    }
    
}
