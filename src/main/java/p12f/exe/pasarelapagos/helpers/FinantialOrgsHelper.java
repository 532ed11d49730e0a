package p12f.exe.pasarelapagos.helpers;

import com.ejie.r01f.log.R01FLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import p12f.exe.pasarelapagos.exceptions.ConfigLoadException;
import p12f.exe.pasarelapagos.objects.config.AdminConfig;
import p12f.exe.pasarelapagos.objects.config.FinantialOrgConfig;
import p12f.exe.pasarelapagos.objects.config.InstanceConfig;
import p12f.exe.pasarelapagos.objects.config.PaymentTypeConfig;
import p12f.exe.pasarelapagos.paymentrequest.FinantialOrg;
import p12f.exe.pasarelapagos.paymentrequest.PaymentRequestData;
import p12f.exe.pasarelapagos.paymentrequest.PeticionPago;
import p12f.exe.pasarelapagos.services.config.ConfigAPI;
import p12f.exe.pasarelapagos.utils.PaymentDataHelper;
import p12f.exe.pasarelapagos.utils.exceptions.PaymentDataHelpperException;

public class FinantialOrgsHelper {
    /***************************************************/
    /*********************** PUBLIC ********************/
    /***************************************************/
    /**
     * Obtiene todas las entidades que pueden usarse con alguna de las peticiones de pago
     * @param peticionesPago
     * @param instanceOid
     * @throws ConfigLoadException
     */
    public static Map selectTotalFinantialOrgs(final Map peticionesPago, String instanceOid) throws ConfigLoadException {
        // Returns the union of the entities usable by at least one request. It is null when there
        // are no requests or every request was skipped. Each request's finantialOrgs field is
        // overwritten as a side effect.
        Map finantialOrgs = null;
        Map paymentFinantialOrgs = null;
        PeticionPago peticionPago = null;
        String oidAdmin = null;
        Map atributosPeticion = null;
        String emisor = null;
        String type = null;
        String format = null;
        int numPeticiones = peticionesPago.size();

        if (peticionesPago != null) {
            for (Iterator itPagos = peticionesPago.keySet().iterator(); itPagos.hasNext();) {
                peticionPago = (PeticionPago)peticionesPago.get(itPagos.next());

                try {
                    //Sacamos los finantialOrgs de la configuracion del tipo de pago, el de la admin o el de la instancia dependiendo.
                    //Esto es para cada pago.
                    oidAdmin = peticionPago.emisor.codigo;
                    atributosPeticion = PaymentDataHelper.getPaymentTypeConfigAttributes(peticionPago);
                    emisor = (String)atributosPeticion.get("PAYMENTTYPE_ADMIN");    
                    type = (String)atributosPeticion.get("PAYMENTTYPE_TYPE");
                    format = (String)atributosPeticion.get("PAYMENTTYPE_FORMAT");
                    
                    paymentFinantialOrgs = obtainPaymentFinantialOrgs(emisor, type, format, oidAdmin, instanceOid);
                    //Actualizo en el objeto pago las entidades financieras que pueden ser usadas para hacer el pago
                    if (peticionPago.finantialOrgs.size() == 0) {
                        // A request that arrives with no entities of its own takes the configured
                        // set. One that arrives with some is narrowed to those also present in the
                        // configuration. Either way the result replaces the field on the request.
                        // puedenConTodos, noPuedenConTodos, compararEntidadesComunes and the
                        // sorting methods read that field later, so this method must run before
                        // them.
                        peticionPago.finantialOrgs = paymentFinantialOrgs;
                    } else {
                        peticionPago.finantialOrgs = compruebaEntidadesConfig(peticionPago.finantialOrgs, paymentFinantialOrgs);
                    }
                    //Se comprueba que el banco esta activo y que soporta lotes si hay mas de un pago
                    peticionPago.finantialOrgs = compruebaEntidades(peticionPago.finantialOrgs, peticionesPago.size());
                    //Actualizo la lista total de las entidades que se pueden usar para todos los pagos
                    finantialOrgs = obtainTotalFinantialOrgs(finantialOrgs, peticionPago.finantialOrgs, numPeticiones++);
                } catch (PaymentDataHelpperException pdhe) {
                    // A request whose type attributes cannot be read is skipped and keeps its
                    // previous finantialOrgs untouched. A ConfigLoadException is not caught here,
                    // so it propagates and aborts the whole selection.
                    pdhe.printStackTrace();
                }
            }
        }
        return finantialOrgs;
    }

    /**
     * Obtiene las entidades comunes a todas las peticiones de pago
     * @param peticionesPago
     * @param instanceOid
     * @throws ConfigLoadException
     */
    public static Map selectCommonFinantialOrgs(final Map peticionesPago, String instanceOid) throws ConfigLoadException {
        // Returns the intersection over all requests: the first processed request seeds it and
        // each later one narrows it. It is null when there are no requests or every one was
        // skipped. Each request's finantialOrgs field is overwritten as a side effect.
        Map finantialOrgs = null;
        Map paymentFinantialOrgs = null;
        PeticionPago peticionPago = null;
        String oidAdmin = null;
        Map atributosPeticion = null;
        String emisor = null;
        String type = null;
        String format = null;
        int numPeticiones = peticionesPago.size();

        if (peticionesPago != null) {
            for (Iterator itPagos = peticionesPago.keySet().iterator(); itPagos.hasNext();) {
                peticionPago = (PeticionPago)peticionesPago.get(itPagos.next());

                try {
                    //Sacamos los finantialOrgs de la configuracion del tipo de pago, el de la admin o el de la instancia dependiendo.
                    //Esto es para cada pago.
                    oidAdmin = peticionPago.emisor.codigo;
                    atributosPeticion = PaymentDataHelper.getPaymentTypeConfigAttributes(peticionPago);
                    emisor = (String)atributosPeticion.get("PAYMENTTYPE_ADMIN");    
                    type = (String)atributosPeticion.get("PAYMENTTYPE_TYPE");
                    format = (String)atributosPeticion.get("PAYMENTTYPE_FORMAT");
                    
                    paymentFinantialOrgs = obtainPaymentFinantialOrgs(emisor, type, format, oidAdmin, instanceOid);

                    //Actualizo en el objeto pago las entidades financieras que pueden ser usadas para hacer el pago
                    if (peticionPago.finantialOrgs.size() == 0) {
                        peticionPago.finantialOrgs = paymentFinantialOrgs;
                    } else {
                        peticionPago.finantialOrgs = compruebaEntidadesConfig(peticionPago.finantialOrgs, paymentFinantialOrgs);
                    }
                    //Se comprueba que el banco a sido configurado y esta activo
                    peticionPago.finantialOrgs = compruebaEntidades(peticionPago.finantialOrgs, peticionesPago.size());
                    //Actualizo la lista total de las entidades que se pueden usar para todos los pagos en las peticiones del lote
                    finantialOrgs = obtainCommonFinantialOrgs(finantialOrgs, peticionPago.finantialOrgs);
                } catch (PaymentDataHelpperException pdhe) {
                    // A skipped request leaves the common set as it was, so it does not narrow the
                    // result.
                    pdhe.printStackTrace();
                }
            }
        }
        return finantialOrgs;
    }

    /**
     * Obtiene las entidades financieras configuradas para un tipo de pago
     * @param emisor
     * @param type
     * @param format
     * @param oidAdmin
     * @param instanceOid
     * @throws ConfigLoadException
     */
        public static Map obtainPaymentFinantialOrgs(String emisor, 
                                                 String type, 
                                                 String format, 
                                                 String oidAdmin, 
                                                 String instanceOid) throws ConfigLoadException {
        Map finantialOrgs = null;

        //Se recogen los finantialOrgs que podemos usar de cada peticion de pago. Buscamos primero en el tipo de pago
        R01FLog.to("p12i.config")
               .info(new StringBuffer("Recoger las entidades financieras de la configuracion del tipo de pago: ")
                                     .append(emisor)
                                     .append("-")
                                     .append(type)
                                     .append("-")
                                     .append(format)
                                     .toString());
        // The cascade is decided on the raw configured lists, before the format filter at the end
        // of this method. A non-empty payment type list stops the search even if every entry in it
        // later fails the active or format check, leaving an empty result with no fallback to
        // admin or instance. A null map and an empty map are treated alike.
        finantialOrgs = getFromPaymentType(emisor, type, format);
        //Si en el tipo de pago no estan definidos, bajamos a la administracion que esta financiada
        if (finantialOrgs == null || finantialOrgs.size() == 0){
            R01FLog.to("p12i.config")
                   .info(new StringBuffer("Recoger las entidades financieras de la configuracion de la administracion: ")
                                         .append(oidAdmin)
                                         .toString());
            // Example: the payment type defines none and the admin defines {A, B}, so {A, B} is
            // used and the instance configuration is never loaded.
            finantialOrgs = getFromAdmin(oidAdmin);
        }
        //Si en la administracion tampoco estan definidos, recogemos las entidades financieras a nivel de instancia
        if (finantialOrgs == null || finantialOrgs.size() == 0){
            R01FLog.to("p12i.config")
                   .info(new StringBuffer("Recoger las entidades financieras de la configuracion del la instancia: ")
                                         .append(instanceOid)
                                         .toString());
            // The instance is the last level, and its map must not be null because the format
            // filter iterates it.
            finantialOrgs = getFromInstance(instanceOid);
        }

        //Se comprueba que estan activos y tienen el format definido.
        finantialOrgs = compruebaEntidades(finantialOrgs, format);

        return finantialOrgs;
    }

    
    
    /**
     * Obtiene de la configuracion por tipo de pago las entidades financieras
     * @param emisor
     * @param type
     * @param format
     * @throws ConfigLoadException
     */
    private static Map  getFromPaymentType(final String emisor, 
                                           final String type,
                                           final String format) throws ConfigLoadException {
        //Getting config manager
        ConfigAPI configAPI = new ConfigAPI();
        PaymentTypeConfig paymentTypeConfig = configAPI.loadPaymentTypeConfig(emisor, type, format);

        return paymentTypeConfig.finantialOrgs;
    }

    /**
     * Obtiene la lista de entidades financieras de la configuracion de la administracion
     * @param oid
     * @throws ConfigLoadException
     */
    private static Map getFromAdmin(final String oid) throws ConfigLoadException{
        //Getting config manager
        ConfigAPI configAPI = new ConfigAPI();
        AdminConfig adminConfig = configAPI.loadAdminConfig(oid);

        return adminConfig.finantialOrgs;
    }

    /**
     * Obtiene la lista de entidades financieras de la configuracion de la instancia
     * @param oid
     * @throws ConfigLoadException
     */
    private static Map getFromInstance(final String oid) throws ConfigLoadException {
        //Getting config manager
        ConfigAPI configAPI = new ConfigAPI();
        InstanceConfig instanceConfig = configAPI.loadInstanceConfig(oid);

        return instanceConfig.finantialOrgs;
    }


    /**
     * Obtiene la lista de entidades financieras comunes de una peticion de pago
     * @param finantialOrgs
     * @param paymentFinantialOrgs
     */
    private static Map obtainCommonFinantialOrgs(final Map finantialOrgs, final Map paymentFinantialOrgs) {
        Map finantialOrgsTemp = null;

        // A null accumulator marks the first request. Its map is returned as is, the same instance
        // and not a copy.
        if (finantialOrgs == null) {
            //No hay mas entidades que comprobar
            return paymentFinantialOrgs;
        }
        //Obtencion de la lista en comun de las entidades
        finantialOrgsTemp = new HashMap();
        // Keys come from the accumulator and values from the request's map. Example: {A, B, C}
        // against {B, C, D} gives {B, C}. The second map must not be null once the accumulator
        // exists.
        for (Iterator itFinantialOrgs = finantialOrgs.keySet().iterator(); itFinantialOrgs.hasNext();) {
            String key = (String)itFinantialOrgs.next(); 
            if (paymentFinantialOrgs.get(key) != null){
                finantialOrgsTemp.put(key, paymentFinantialOrgs.get(key));
            }
        }

        return finantialOrgsTemp;
    }

    /**
     * Obtiene la lista de entidades financieras posibles de una peticion de pago
     * @param finantialOrgs
     * @param paymentFinantialOrgs
     */
    private static Map obtainTotalFinantialOrgs(Map finantialOrgs, 
                                                 final Map paymentFinantialOrgs, 
                                                 final int numPeticion) {
        FinantialOrg finantialOrg = null; 
        // A null accumulator starts a new map; otherwise the given map is filled in place and
        // returned.
        if (finantialOrgs == null){
            finantialOrgs = new HashMap();
        }

        if (paymentFinantialOrgs != null){
            for (Iterator itFinantialOrgs = paymentFinantialOrgs.keySet().iterator(); itFinantialOrgs.hasNext();) {
                finantialOrg = (FinantialOrg)paymentFinantialOrgs.get(itFinantialOrgs.next());
                // The key is the entity's oid, not the key it had in the source map.
                finantialOrgs.put(finantialOrg.oid, finantialOrg);
            }
        } else {
            // A null set for this request returns null, dropping whatever had been accumulated so
            // far.
            return null;
        }
        return finantialOrgs;
    }

    /**
     * Obtenemos las entidades financieras disponibles para todas las peticiones
     * @param paymentRequestData
     * @param totalFinantialOrgs
     */
    public static Map puedenConTodos(final PaymentRequestData paymentRequestData, final Map totalFinantialOrgs) {
        FinantialOrg finantialOrg = null;
        PeticionPago peticionPago = null;
        Map paymentFinantialOrgs = null;
        // Keeps the entities present in the finantialOrgs of every request. With no requests the
        // inner loop never runs and nothing is added.
        Map finantialOrgs = new HashMap();
        for (Iterator itFinantialOrgs = totalFinantialOrgs.keySet().iterator(); itFinantialOrgs.hasNext();) {
            finantialOrg = (FinantialOrg)totalFinantialOrgs.get(itFinantialOrgs.next());
            for (Iterator itPayments = paymentRequestData.peticionesPago.keySet().iterator(); itPayments.hasNext();) {
                peticionPago = (PeticionPago)paymentRequestData.peticionesPago.get(itPayments.next());
                paymentFinantialOrgs = peticionPago.finantialOrgs;
                if (paymentFinantialOrgs.get(finantialOrg.oid) == null){
                    //Una de las peticiones NO puede pagar con esta entidad.
                    break;
                } 
                // Reached for the last request only when no earlier request broke the loop.
                // Example: with three requests and an entity missing only from the third, the
                // break fires on the third and the entity is left out.
                if(!itPayments.hasNext()){
                    //La entidad puede usarse con todas las PeticionesPago. Se introduce
                    finantialOrgs.put(finantialOrg.oid, finantialOrg);
                }
            }
        }

        return finantialOrgs;
    }


    /**
     * Obtenemos las entidades financieras que no estan disponibles para alguna de las peticiones
     * @param paymentRequestData
     * @param totalFinantialOrgs
     */
     public static Map noPuedenConTodos(final PaymentRequestData paymentRequestData, final Map totalFinantialOrgs) {
        FinantialOrg finantialOrg = null;
        PeticionPago peticionPago = null;
        Map paymentFinantialOrgs = null;
        // Keeps each entity missing from at least one request. Over a non-empty request map this
        // is the exact complement of puedenConTodos for the same input.
        Map finantialOrgs = new HashMap();
        for (Iterator itFinantialOrgs = totalFinantialOrgs.keySet().iterator(); itFinantialOrgs.hasNext();) {
            finantialOrg = (FinantialOrg)totalFinantialOrgs.get(itFinantialOrgs.next());
            for (Iterator itPayments = paymentRequestData.peticionesPago.keySet().iterator(); itPayments.hasNext();) {
                peticionPago = (PeticionPago)paymentRequestData.peticionesPago.get(itPayments.next());
                paymentFinantialOrgs = peticionPago.finantialOrgs;
                if (paymentFinantialOrgs.get(finantialOrg.oid) == null){
                    //Una de las peticiones NO puede pagar con esta entidad.
                    finantialOrgs.put(finantialOrg.oid, finantialOrg);
                    // One missing request is enough, so the remaining requests are not checked.
                    break;
                } 
            }
        }

        return finantialOrgs;
    }

    /**
     * Se comprueba que las entidades financieras del lote puedan hacer todos los pagos
     * @param peticionesPago
     * @param finantialOrgsLote
     */
    public static boolean compararEntidadesComunes(final Map peticionesPago, final Map finantialOrgsLote) {
        boolean comunes = true;
        PeticionPago peticionPago = null;
        FinantialOrg finantialOrg = null;
        // Returns false at the first batch entity that some request cannot use. An empty batch map
        // or an empty request map gives true.
        for (Iterator itPetPago = peticionesPago.keySet().iterator(); itPetPago.hasNext();){
            peticionPago = (PeticionPago)peticionesPago.get(itPetPago.next());
            for (Iterator itFinantialOrgsLote = finantialOrgsLote.keySet().iterator(); itFinantialOrgsLote.hasNext();){
                finantialOrg = (FinantialOrg)finantialOrgsLote.get(itFinantialOrgsLote.next());
                if (peticionPago.finantialOrgs.get(finantialOrg.oid) == null){
                    //La peticion de pago no puede pagar con esta entidad, por lo tanto no son comunes.
                    return false;
                }
            }
        }
        return comunes;
    }


    /**
     * Se comprueba que las entidades existan, esten activas y, si hay mas de un pago, soporten lotes.
     * @param finantialOrgs
     * @param numPagos
     * @return finantialOrgs - Mapa con las entidades
     */
    public static Map compruebaEntidades(final Map finantialOrgs, final int numPagos) {
        FinantialOrg finantialOrg = null;
        Map finantialOrgsTemp = new HashMap();
        String caracteristica = null;
        FinantialOrgConfig finantialOrgConfig = null;
        ConfigAPI configAPI = new ConfigAPI();

        R01FLog.to("p12i.config")
           .info("Buscar las entidades financieras que existen y estan activas.");    

        // Builds a new map keyed by oid and never modifies the input, which must not be null.
        for (Iterator itFinancialOrgs = finantialOrgs.keySet().iterator(); itFinancialOrgs.hasNext();){
            finantialOrg = (FinantialOrg)finantialOrgs.get(itFinancialOrgs.next());

            try {
                // A configuration that cannot be loaded is taken as a missing entity: it is logged
                // and skipped, never rethrown.
                finantialOrgConfig = configAPI.loadFinantialOrgConfig(finantialOrg.oid);
                R01FLog.to("p12i.config")
                   .info(new StringBuffer("La entidad ")
                                         .append(finantialOrgConfig.oid)
                                         .append(" existe")
                                         .toString());    
            } catch (ConfigLoadException ex) {
                R01FLog.to("p12i.config")
                   .info(new StringBuffer("La entidad ")
                                         .append(finantialOrg.oid)
                                         .append(" no existe")
                                         .toString());    
                continue;
            }
            //Se comprueba si la entidad esta activa.
            if (!finantialOrgConfig.activa){
                R01FLog.to("p12i.config")
                   .info(new StringBuffer("La entidad ")
                      .append(finantialOrgConfig.oid)
                      .append(" no está activa.")
                      .toString());  
                continue;
            }
            R01FLog.to("p12i.config")
               .info(new StringBuffer("La entidad ")
                      .append(finantialOrgConfig.oid)
                      .append(" está activa.")
                      .toString());  
            
            //Si hay mas de una peticion de pago, se debe comprobar si tiene soporte para lotes
            if (numPagos > 1){
                // Only the exact, case-sensitive text "true" under "lotes" counts; a missing key
                // or any other value drops the entity. With zero or one payment the check is
                // skipped.
                caracteristica = (String)finantialOrgConfig.caracteristicas.get("lotes");
                //La entidad no sepote lotes
                if (caracteristica == null || !caracteristica.equals("true")){
                   continue;
                }
            }
            finantialOrgsTemp.put(finantialOrg.oid, finantialOrg);
        }
        return finantialOrgsTemp;
    }

    /**
    * Se ordenan las entidades financieras por el numero de pagos posibles y, a igualdad, por su orden de configuracion
    * @param finantialOrgs
    * @param peticionesPago
    */
    public static List ordenarEntidades(final Map finantialOrgs, final Map peticionesPago) {
        FinantialOrgConfig finantialOrgConfig = null;
        FinantialOrgConfig sortedFinantialOrgConfig = null;
        FinantialOrg finantialOrg = null;
        FinantialOrg sortedFinantialOrg = null;
        // Insertion sort: entities usable by more requests come first, then those with lower
        // configuration orden. Example: A and C each usable by three requests with orden C=1 and
        // A=2, and B usable by two, give C, A, B. A null input gives an empty list.
        List sortedFinantialOrgs = new ArrayList();
        int pagosEntidad = 0;
        int pagosEntidad2 = 0;

        if (finantialOrgs != null){
            for (Iterator itFinantialOrg = finantialOrgs.keySet().iterator(); itFinantialOrg.hasNext();) {
                finantialOrg = (FinantialOrg)finantialOrgs.get(itFinantialOrg.next());
                if (sortedFinantialOrgs.size() == 0) {
                    sortedFinantialOrgs.add(finantialOrg);
                    continue;
                }
                for (int i = 0; i < sortedFinantialOrgs.size(); i++) {
                    sortedFinantialOrg = (FinantialOrg)sortedFinantialOrgs.get(i);
                    //los ordenamos mientras se introduce la entidad
                    pagosEntidad = _contarPagosPosibles(peticionesPago, finantialOrg.oid);
                    pagosEntidad2 = _contarPagosPosibles(peticionesPago, sortedFinantialOrg.oid);
                    if (pagosEntidad > pagosEntidad2) {
                        //Las entidades que se van a mostrar primero son las que tienen mas pagos posibles
                        sortedFinantialOrgs.add(i, finantialOrg);
                        break;                
                    } else {
                        if (pagosEntidad == pagosEntidad2){
                            //En el caso de que el numero de pagos que se pueden hacer con las 2 entidades financieras sea igual, las ordenaremos por el orden definido en la configuracion, las primeras las entidades con orden mas bajo en la configuracion.
                            try {
                                // If either configuration cannot be loaded, the tie is treated as
                                // not earlier and the scan continues.
                                ConfigAPI configAPI = new ConfigAPI();
                                finantialOrgConfig = configAPI.loadFinantialOrgConfig(finantialOrg.oid);
                                sortedFinantialOrgConfig = configAPI.loadFinantialOrgConfig(sortedFinantialOrg.oid);
                                
                                // Equal orden does not insert, so the new entity goes after
                                // existing ones with the same count and orden. Their relative
                                // order then follows the map's iteration order.
                                if (finantialOrgConfig.orden < sortedFinantialOrgConfig.orden){
                                    sortedFinantialOrgs.add(i, finantialOrg);
                                    break;   
                                }
                            } catch(ConfigLoadException ex){
                            }
                        }
                    }
                    //Si no se ha insertado nos lo volvemos a copiar al final
                    if (i+1 == sortedFinantialOrgs.size()){
                        // Reached when the scan hits the last position without inserting, so the
                        // entity is appended. Without the break the loop would reach the element
                        // just appended, fail to insert it before itself, and append it again
                        // without end.
                        sortedFinantialOrgs.add(finantialOrg);
                        break;  
                    }
                }
            }
            return sortedFinantialOrgs;
        } else {
            return sortedFinantialOrgs;
        } 
   }

   /**
    * Se ordenan las entidades financieras por su orden de configuracion
    * @param finantialOrgs
    */
    public static List ordenarEntidades2(final Map finantialOrgs) {
        FinantialOrgConfig finantialOrgConfig = null;
        FinantialOrgConfig sortedFinantialOrgConfig = null;
        FinantialOrg finantialOrg = null;
        FinantialOrg sortedFinantialOrg = null;
        // Same insertion sort ordered only by configuration orden, ascending. An equal orden keeps
        // the new entity after the existing ones, and a null input gives an empty list.
        List sortedFinantialOrgs = new ArrayList();
        if (finantialOrgs != null){
            for (Iterator itFinantialOrg = finantialOrgs.keySet().iterator(); itFinantialOrg.hasNext();) {
                finantialOrg = (FinantialOrg)finantialOrgs.get(itFinantialOrg.next());
                if (sortedFinantialOrgs.size() == 0) {
                    sortedFinantialOrgs.add(finantialOrg);
                    continue;
                }
                for (int i = 0; i < sortedFinantialOrgs.size(); i++) {
                    sortedFinantialOrg = (FinantialOrg)sortedFinantialOrgs.get(i);
                    //los ordenamos mientras se introduce la entidad
                    try {
                        // Both configurations are loaded again on every comparison; a load failure
                        // counts as not earlier and scanning continues.
                        ConfigAPI configAPI = new ConfigAPI();
                        finantialOrgConfig = configAPI.loadFinantialOrgConfig(finantialOrg.oid);
                        sortedFinantialOrgConfig = configAPI.loadFinantialOrgConfig(sortedFinantialOrg.oid);

                        if (finantialOrgConfig.orden < sortedFinantialOrgConfig.orden){
                            sortedFinantialOrgs.add(i, finantialOrg);
                            break;   
                        }
                    } catch(ConfigLoadException ex){

                    }
                    //Si no se ha insertado nos lo volvemos a copiar al final
                    if (i+1 == sortedFinantialOrgs.size()){
                        sortedFinantialOrgs.add(finantialOrg);
                        break;  
                    }
                }
            }
            return sortedFinantialOrgs;
        } else {
            return sortedFinantialOrgs;
        } 
   }




    /**
     * Cuenta el numero de pagos posibles con la finantial_org indicada
     * @param peticionesPago
     * @param finantialOrgOid
     */
    private static int _contarPagosPosibles(final Map peticionesPago, final String finantialOrgOid) {
        PeticionPago peticionPago = null;
        // Counts the requests whose finantialOrgs contain the oid, so an empty request map gives
        // 0. Each request's finantialOrgs must not be null.
        int pagosPosibles = 0;

        for (Iterator itPagosPosibles = peticionesPago.keySet().iterator(); itPagosPosibles.hasNext();){
            peticionPago = (PeticionPago)peticionesPago.get(itPagosPosibles.next());
            if (peticionPago.finantialOrgs.get(finantialOrgOid) != null){
                pagosPosibles++;
            } 
        }
        return pagosPosibles;
    }

    /**
     * Obtiene las entidades financieras activas de la pasarela ordenadas por su orden de configuracion
     */
    public static List obtenerEntidadesPasarela() {
        FinantialOrgConfig finantialOrgConfig = null;
        FinantialOrgConfig sortedFinantialOrgConfig = null;
        // Holds FinantialOrgConfig objects, not FinantialOrg, keyed by their oid, so the returned
        // list contains configurations.
        Map finantialOrgs = new HashMap();
        //Getting config manager
        ConfigAPI configAPI = new ConfigAPI();
        R01FLog.to("p12i.config")
           .info("Buscar las entidades financieras que existen y estan activas.");
            
        try {
            // When loading fails the error is only printed and the method goes on with an empty
            // map, returning an empty list.
            Map finantialOrgsTemp = configAPI.loadAllFinantialOrgConfig();
            for (Iterator itFinancialOrgs = finantialOrgsTemp.keySet().iterator(); itFinancialOrgs.hasNext();){
                finantialOrgConfig = (FinantialOrgConfig)finantialOrgsTemp.get(itFinancialOrgs.next());
                //Se comprueba si la entidad esta activa.
                if (!finantialOrgConfig.activa){
                    R01FLog.to("p12i.config")
                       .info(new StringBuffer("La entidad ")
                          .append(finantialOrgConfig.oid)
                          .append(" no está activa.")
                          .toString());  
                    continue;
                }
                R01FLog.to("p12i.config")
                   .info(new StringBuffer("La entidad ")
                          .append(finantialOrgConfig.oid)
                          .append(" está activa.")
                          .toString());  
                finantialOrgs.put(finantialOrgConfig.oid, finantialOrgConfig);
            }
        } catch(ConfigLoadException ex){
            ex.printStackTrace();
        }
        List sortedFinantialOrgs = new ArrayList();
        if (finantialOrgs != null){
            for (Iterator itFinantialOrg = finantialOrgs.keySet().iterator(); itFinantialOrg.hasNext();) {
                finantialOrgConfig = (FinantialOrgConfig)finantialOrgs.get(itFinantialOrg.next());
                if (sortedFinantialOrgs.size() == 0) {
                    sortedFinantialOrgs.add(finantialOrgConfig);
                    continue;
                }
                for (int i = 0; i < sortedFinantialOrgs.size(); i++) {
                    sortedFinantialOrgConfig = (FinantialOrgConfig)sortedFinantialOrgs.get(i);
                    //los ordenamos mientras se introduce la entidad

                    if (finantialOrgConfig.orden < sortedFinantialOrgConfig.orden){
                        sortedFinantialOrgs.add(i, finantialOrgConfig);
                        break;   
                    }
                    
                    //Si no se ha insertado nos lo volvemos a copiar al final
                    if (i+1 == sortedFinantialOrgs.size()){
                        sortedFinantialOrgs.add(finantialOrgConfig);
                        break;  
                    }
                }
            }
            return sortedFinantialOrgs;
        } else {
            return sortedFinantialOrgs;
        } 
    }


    /**
     * Obtiene las entidades de finantialOrgs1 que tambien estan en finantialOrgs2
     * @param finantialOrgs1
     * @param finantialOrgs2
     */
    public static Map compruebaEntidadesConfig(final Map finantialOrgs1, final Map finantialOrgs2) {
        FinantialOrg finantialOrg = null;
        Map entidadesFinancieras = new HashMap();

        // A null or empty first map gives an empty map without reading the second; otherwise the
        // second must not be null. Entries are taken from the first map and matched by oid against
        // the keys of the second. Example: {A, B} with {B, C} gives {B}.
        if (finantialOrgs1 != null && finantialOrgs1.size() > 0){
            for (Iterator itFinancialOrgs = finantialOrgs1.keySet().iterator(); itFinancialOrgs.hasNext();){
                finantialOrg = (FinantialOrg)finantialOrgs1.get(itFinancialOrgs.next());

                if (finantialOrgs2.get(finantialOrg.oid) != null){
                    entidadesFinancieras.put(finantialOrg.oid, finantialOrg);
                }
            }
            return entidadesFinancieras;
        }
        return entidadesFinancieras;
    }

    /**
     * Se comprueba que tengan el format para la operacion deseada configurado y esten activos.
     * @param finantialOrgs
     * @param formato
     * @return finantialOrgs - Mapa con las entidades
     */
    public static Map compruebaEntidades(final Map finantialOrgs,  final String formato) {
        FinantialOrg finantialOrg = null;
        Map finantialOrgsTemp = new HashMap();
        String caracteristica = null;
        FinantialOrgConfig finantialOrgConfig = null;
        ConfigAPI configAPI = new ConfigAPI();

        R01FLog.to("p12i.config")
           .info("Buscar las entidades financieras que existen y estan activas.");    

        // Same existence and active checks as the numeric overload. It builds a new map and never
        // modifies the input, which must not be null.
        for (Iterator itFinancialOrgs = finantialOrgs.keySet().iterator(); itFinancialOrgs.hasNext();){
            finantialOrg = (FinantialOrg)finantialOrgs.get(itFinancialOrgs.next());

            try {
                finantialOrgConfig = configAPI.loadFinantialOrgConfig(finantialOrg.oid);
                R01FLog.to("p12i.config")
                   .info(new StringBuffer("La entidad ")
                                         .append(finantialOrgConfig.oid)
                                         .append(" existe")
                                         .toString());    
            } catch (ConfigLoadException ex) {
                R01FLog.to("p12i.config")
                   .info(new StringBuffer("La entidad ")
                                         .append(finantialOrg.oid)
                                         .append(" no existe")
                                         .toString());    
                continue;
            }
            //Se comprueba si la entidad esta activa.
            if (!finantialOrgConfig.activa){
                R01FLog.to("p12i.config")
                   .info(new StringBuffer("La entidad ")
                      .append(finantialOrgConfig.oid)
                      .append(" no está activa.")
                      .toString());  
                continue;
            }
            R01FLog.to("p12i.config")
               .info(new StringBuffer("La entidad ")
                      .append(finantialOrgConfig.oid)
                      .append(" está activa.")
                      .toString());  

            //Se comprueba que a sido configurada con el formato 
            caracteristica = (String)finantialOrgConfig.caracteristicas.get(new StringBuffer("formato").append(formato).toString());
            // The key is "formato" followed by the format, so format "X" looks up "formatoX"; a
            // null format is appended as the text "null". Only the exact, case-sensitive text
            // "true" keeps the entity.
            if (caracteristica == null || !caracteristica.equals("true")){
               continue;
            }
            finantialOrgsTemp.put(finantialOrg.oid, finantialOrg);
        }
        return finantialOrgsTemp;
    }
}
