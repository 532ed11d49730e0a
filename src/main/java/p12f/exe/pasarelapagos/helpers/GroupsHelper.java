package p12f.exe.pasarelapagos.helpers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import p12f.exe.pasarelapagos.exceptions.ConfigLoadException;
import p12f.exe.pasarelapagos.objects.config.GroupConfig;
import p12f.exe.pasarelapagos.services.config.ConfigAPI;

/**
 * Clase que se encarga de obtener los datos de la configuracion relacionados con la configuracion de Grupos
 */
public class GroupsHelper{

/**
  * Obtiene la lista de todos los grupos configurados,
  * ordenados por su orden de configuracion
  * @return Lista de grupos, o null si no se puede cargar la configuracion
  */
  public static List obtenerGrupos() {

    // A null return means the configuration failed to load; an empty list means no groups are
    // configured.
    List adminGroupsList = new ArrayList();

    try{
        //Getting config manager
        ConfigAPI configAPI = new ConfigAPI();
        Map allAdminGroupConfig = configAPI.loadAllGroupConfig();
        for (Iterator iter = allAdminGroupConfig.keySet().iterator(); iter.hasNext();) {
          GroupConfig groupConfig = (GroupConfig) allAdminGroupConfig.get(iter.next());
          _introducirGrupo(adminGroupsList,groupConfig);
        }
        return adminGroupsList;
    }catch(ConfigLoadException ex){
        ex.printStackTrace();
        return null;
    }
  }
  
  /**
  * Obtiene una lista con el grupo indicado
  * @param oidGrupo
  * @return Lista con el grupo, o null si no se puede cargar la configuracion
  */
  public static List obtenerGrupo(String oidGrupo) {

    List adminGroupsList = new ArrayList();
    try{
        //Getting config manager
        ConfigAPI configAPI = new ConfigAPI();
	// On success the list always holds exactly this one group.
	GroupConfig groupConfig = configAPI.loadGroupConfig(oidGrupo);
        adminGroupsList.add(groupConfig);
        return adminGroupsList;
    }catch(ConfigLoadException ex){
        ex.printStackTrace();
        return null;
    }

  }
  
  
  /**
     * Introduce un grupo en la posicion indicada por su atributo orden
     * @param adminGroupsList
     * @param newGroup
     */
    private static void _introducirGrupo(final List adminGroupsList,final GroupConfig newGroup) {
      GroupConfig group = null;
        int ordenGroup;
        int ordenNewGroup;
        // An empty list skips the loop and the group is appended. A group goes before the first
        // one with a strictly greater orden, so equal orden keeps arrival order. Example: with
        // orders [1, 3, 3], a new 2 goes to index 1 and a new 3 to index 3.
        for(int i = 0; i < adminGroupsList.size(); i++){
            if (adminGroupsList.size() == 0){
              adminGroupsList.add(i, newGroup);
              return;
            } 
            group = (GroupConfig)adminGroupsList.get(i);
            ordenGroup = group.orden;
            ordenNewGroup = newGroup.orden;
            if (ordenGroup > ordenNewGroup){
                adminGroupsList.add(i, newGroup);
                return;
            }
        }
        //Si llegamos aqui no se ha introducido, lo introducimos al final
        adminGroupsList.add(adminGroupsList.size(), newGroup);
    }
  
  

}
